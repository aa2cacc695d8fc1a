/*
 * Replaces the chart's settings and data in one step. It installs the new ChartSettings, sends the
 * legend a flagged event, deselects the current line tool and then loads the given quotes through
 * setData.
 */
package app.chart.action;

import java.util.Collection;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import app.finance.Quote;
import chart.model.ChartData;
import chart.model.ChartSettings;
import app.legend.LegendRenderer;
import app.trade.model.FlaggedRecord;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;

public final class ResetAction extends ChartAction {

    public final ChartSettings settings;
    public final Collection<Quote> items;

    public ResetAction(ChartSettings settings, Collection<Quote> items) {
        super(DrawCheck.ActionType.RESET);
        this.settings = settings;
        this.items = items;
    }

    @Override
    public final boolean accepts(DrawCheck.Phase phase) {
        return true;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        ChartRenderer renderer = task.renderer;
        ChartData data = renderer.viewport;
        LegendRenderer legendRenderer = renderer.legendRenderer;
        // The settings go in before the legend event, so the legend already reads the new
        // settings.
        data.settings = this.settings;
        // The legend gets this event while the old data is still in place (the touch tools read the settings).
        FlaggedRecord touchEvent = new FlaggedRecord(0);
        touchEvent.flags = 3;
        legendRenderer.render(resources, touchEvent);

        LineHistory shapes = data.scratch;
        // A temporary current tool is dropped from the list before being deselected
        ChartTool current = shapes.currentLine;
        if (current != null && current.isTemporary()) {
            ChartTool removed = shapes.currentLine;
            shapes.lines.remove(removed);
            // A removed temporary tool is not reset, because the current line is null when the
            // next block runs; any other selected tool is reset and deselected.
            if (shapes.currentLine == removed) {
                shapes.currentLine = null;
            }
        }
        ChartTool selected = shapes.currentLine;
        if (selected != null) {
            selected.reset();
            shapes.currentLine = null;
        }
        
        // The bars are replaced last, after the tools are cleared, and apply reports true whatever
        // the legend returned.
        data.setData(this.items);
        return true;
    }

}
