// Stand-in for SmartRefreshLayout's classic header base (the code names it app.texthint.TextHintView).
package app.texthint;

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
 * Refresh header of a TabHost: an arrow, a label and an extra line (the last update) that follow
 * the layout's state.
 */
public class TextHintView extends RefreshComponent implements k0.ef.c {
    public final TextView label;
    public final ImageView arrow;
    public final TextView extraView;
    public boolean showExtraView;
    public CharSequence defaultText;
    /** How long the finished state stays shown, in ms. */
    public int hintHeight = 500;

    public TextHintView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.bx);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        label = new TextView(context);
        extraView = new TextView(context);
        texts.addView(label);
        texts.addView(extraView);
        row.addView(arrow);
        row.addView(texts);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        defaultText = label.getText();
    }

    public void updateState(TabHost layout, k0.ff.b prevState, k0.ff.b currentState) {
    }

    @Override
    public final void i(k0.df.h layout, k0.ff.b oldState, k0.ff.b newState) {
        updateState((TabHost) layout, oldState, newState);
    }

    /** Called when the refresh ends; returns how long to keep the finished state. */
    public int finish(k0.ef.e layout, boolean success) {
        return hintHeight;
    }

    @Override
    public final int n(k0.ef.e layout, boolean success) {
        return finish(layout, success);
    }
}
