// Stand-in for the chart library's ChartTouchListener (MPAndroidChart, obfuscated k0.ha.b): a tap highlights the entry under it.
package k0.ha;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class b implements View.OnTouchListener {

    private final k0.aa.b chart;
    /** last highlighted entry */
    public k0.ca.k b;
    private float downX, downY;

    public b(k0.aa.b chart) {
        this.chart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    k0.ca.k entry = chart.entryAt(event.getX(), event.getY());
                    // tapping the highlighted entry again clears the highlight
                    if (entry == null || entry == b)
                        entry = null;
                    b = entry;
                    chart.highlight(entry);
                    v.performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
