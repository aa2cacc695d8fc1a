/*
 * Subclass of ChartView with the two-argument constructor that layout inflation calls; it applies
 * its own ViewBinder2 injector to itself the first time inflation finishes.
 */
package cn.zaldetec.krampus.mid.app.mvc.support.widget.xchart;

import android.content.Context;
import android.util.AttributeSet;

import k0.chart.ChartView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class XChartView_ extends ChartView implements ViewFinder {

    public boolean injected = false;
    public final ViewBinder2 injector = new ViewBinder2();

    public XChartView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewBinder2.current = ViewBinder2.current;
    }

    @Override
    public final void onFinishInflate() {
        // The flag limits injection to one run per instance, and the superclass onFinishInflate is
        // called on every pass, after injection on the first.
        if (!injected) {
            injected = true;
            injector.inject(this);
        }
        super.onFinishInflate();
    }
}
