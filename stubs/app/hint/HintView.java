// Stand-in for SmartRefreshLayout's classic footer base (the code names it app.hint.HintView).
package app.hint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.tabs.TabHost;
import ui.refresh.RefreshComponent;

/**
 * Load-more footer of a TabHost: an arrow and a label that follow the layout's state.
 */
public class HintView extends RefreshComponent implements k0.ef.b {
    public final TextView label;
    public final ImageView arrow;
    public boolean dragExitFullscreen;
    /** How long the finished state stays shown, in ms. */
    public int hintHeight = 500;

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.bx);
        label = new TextView(context);
        row.addView(arrow);
        row.addView(label);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** No-more-data mode; true when handled. */
    public boolean setDragExitFullscreen(boolean dragExitFullscreen) {
        this.dragExitFullscreen = dragExitFullscreen;
        return true;
    }

    @Override
    public final boolean a(boolean noMoreData) {
        return setDragExitFullscreen(noMoreData);
    }

    public void updateState(TabHost layout, k0.ff.b prevState, k0.ff.b currentState) {
    }

    @Override
    public final void i(k0.df.h layout, k0.ff.b oldState, k0.ff.b newState) {
        updateState((TabHost) layout, oldState, newState);
    }

    /** Called when the load ends; returns how long to keep the finished state. */
    public int finish(k0.ef.e layout, boolean success) {
        return hintHeight;
    }

    @Override
    public final int n(k0.ef.e layout, boolean success) {
        return finish(layout, success);
    }
}
