/*
 * Builds a toolbar of chart line-tool buttons and shows the chart's current tool options as their
 * selected state. The constructor inflates the layout, looks up eight buttons and attaches click
 * handlers. The five line-type buttons share one handler and carry their ChartTool.ToolType in the
 * view tag, which lets that handler and updateButtons tell them apart. updateButtons takes options
 * from a callback, or from currentState when the callback has none; currentState reads the chart's
 * cached options.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aysonsoftware.trader.ats.R;

import view.util.CursorMapCallback;
import k0.chart.ChartView;
import chart.model.ChartData;
import chart.model.ChartSettings;
import app.data.ComponentBase;
import app.dialog2.ActionClickListener;
import app.dialog2.DialogClickListener;
import k0.interact.Options;
import app.model.lines.ChartTool;

public class LineTypeBar extends LinearLayout {


    public static final int NO_INDEX = 0;
    public final ImageView bLineButton;
    public final ImageView hLineButton;
    public final ImageView vLineButton;
    public final ImageView pLinesButton;
    public final ImageView fLinesButton;
    public final ImageView closeButton;
    public final ImageView settingsButton;
    public final ImageView defaultButton;
    /**
     * Must be assigned before currentState runs, since chart.controller is dereferenced there with
     * no null check.
     */
    public ChartView chart;
    public ComponentBase owner;


    public LineTypeBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);


        // Inflate the line tool bar layout into this view
        inflate(getContext(), R.layout.c7, this);

        bLineButton = findViewById(R.id.n5);
        hLineButton = findViewById(R.id.n7);
        vLineButton = findViewById(R.id.nc);
        pLinesButton = findViewById(R.id.n9);
        fLinesButton = findViewById(R.id.n6);
        closeButton = findViewById(R.id.na);
        settingsButton = findViewById(R.id.n_);
        defaultButton = findViewById(R.id.n8);


        closeButton.setOnClickListener(new DialogClickListener(this, 1));
        settingsButton.setOnClickListener(new app.trading.ui.ActionClickListener(this, 1));

        defaultButton.setOnClickListener(new app.settings.adapter.ActionClickListener(this, 3));

        // One listener instance serves all five tool buttons; it tells them apart by the tag each
        // button gets just below.
        final ActionClickListener actionClickListener = new ActionClickListener(this, 3);


        bLineButton.setTag(ChartTool.ToolType.B_LINE);
        bLineButton.setOnClickListener(actionClickListener);
        hLineButton.setTag(ChartTool.ToolType.H_LINE);
        hLineButton.setOnClickListener(actionClickListener);
        vLineButton.setTag(ChartTool.ToolType.V_LINE);
        vLineButton.setOnClickListener(actionClickListener);
        pLinesButton.setTag(ChartTool.ToolType.P_LINES);
        pLinesButton.setOnClickListener(actionClickListener);
        fLinesButton.setTag(ChartTool.ToolType.F_LINES);
        fLinesButton.setOnClickListener(actionClickListener);

    }

    public final Options currentState() {
        final ChartData model = chart.controller.viewport;
        final ChartSettings s = model == null ? null : model.settings;
        final Options c = (s == null ? null : s.cache);
        // A missing link anywhere in the viewport, settings, cache chain falls back to a fresh
        // Options instead of failing.
        Options in = (c == null ? new Options() : c);
        in = in.create();
        // enabled follows isShown, which is false when this bar or any ancestor is not visible, so
        // a hidden bar reports itself disabled.
        in.enabled = isShown();
        return in;
    }


    public final void updateButtons(CursorMapCallback callback) {

        Options options = (Options) callback.callable;
        if (options == null) options = currentState();

        defaultButton.setSelected(options.verbose);

        final ChartTool.ToolType t = options.config;
        // Identity comparison works because each tag holds the ToolType constant stored in the
        // constructor; a button is selected only when config is that very constant.
        bLineButton.setSelected(t == ((ChartTool.ToolType) bLineButton.getTag()));
        hLineButton.setSelected(t == ((ChartTool.ToolType) hLineButton.getTag()));
        vLineButton.setSelected(t == ((ChartTool.ToolType) vLineButton.getTag()));
        pLinesButton.setSelected(t == ((ChartTool.ToolType) pLinesButton.getTag()));
        fLinesButton.setSelected(t == ((ChartTool.ToolType) fLinesButton.getTag()));
    }

    /**
     * Generic wrapper so callers get findViewById's result already typed as the view class they
     * assign it to.
     */
    public <T extends View> T findViewAs(int id) {
        return findViewById(id);
    }
}
