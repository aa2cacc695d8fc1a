/*
 * Switches the chart's drawing mode as a DRAW action, keeping three places in step with one flag:
 * the renderer's highlighter, the settings' options cache and the line history. Switching it off
 * also clears the options' config, takes an unfinished temporary tool out of the list of lines and
 * resets the current line.
 */
package app.chart.action;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;
import k0.interact.Options;
import chart.model.ChartData;

/**
 * Switches the drawing mode of the chart on or off. Switching it off drops an unfinished tool and
 * the tool selection, so touches pan the chart again.
 */
public final class ChartToggleAction extends ChartAction {
    public final boolean enabled;

    public ChartToggleAction(boolean enabled) {
        super(DrawCheck.ActionType.DRAW);
        this.enabled = enabled;
    }

    @Override
    public final boolean accepts(DrawCheck.Phase phase) {
        // Every phase is accepted except INIT, which is accepted only when switching off, so an
        // enabling action does nothing at INIT.
        return phase != DrawCheck.Phase.INIT || !enabled;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartRenderer renderer = ((ChartRenderer.DrawTask) resources).renderer;
        ChartData data = renderer.viewport;
        renderer.highlighter.enabled = enabled;
        Options options = data.settings.cache;
        if (options != null) {
            options.enabled = enabled;
            if (!enabled) {
                options.config = null;
            }
        }
        if (!enabled) {
            LineHistory shapes = data.scratch;
            ChartTool current = shapes.currentLine;
            // Only a temporary tool leaves the list; a finished one stays. Either way currentLine
            // still points at it, so the next block resets it.
            if (current != null && current.isTemporary()) {
                shapes.lines.remove(current);
            }
            if (shapes.currentLine != null) {
                shapes.currentLine.reset();
                shapes.currentLine = null;
            }
        }
        return true;
    }
}
