package app.cursor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.legend.LegendData;
import k0.chart2.ChartListener;
import k0.interact.Options;

/**
 * The trend chart's legend line: names the drawing tool in use and is shown while the legend is
 * on. The screen that owns the chart is its listener.
 */
public class CursorView extends TextView {

    public ChartListener listener;
    public LegendData data;

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(LegendData data) {
        this.data = data;
        final Options options = data.options;
        setText(options.config == null ? "" : options.config.name());
        setVisibility(options.enabled ? VISIBLE : GONE);
    }
}
