/*
 * Runs as a DRAW action that swaps in a highlight Options object when one is given. If asked to
 * clear the selection, it also turns off the renderer's highlighter and deselects the current line
 * tool in the scratch LineHistory.
 */
package app.chart.action;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import chart.model.ChartData;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;
import k0.interact.Options;

public final class ClearHighlightAction extends ChartAction {

    public final boolean clearSelection;
    public final Options highlight;

    public ClearHighlightAction(boolean clearSelection, Options highlight) {
        super(DrawCheck.ActionType.DRAW);
        this.clearSelection = clearSelection;
        this.highlight = highlight;
    }

    @Override
    public final boolean accepts(DrawCheck.Phase phase) {
        // INIT is accepted only when clearSelection is set; every other phase is always accepted.
        return phase != DrawCheck.Phase.INIT || clearSelection;
    }

    @Override
    public final boolean apply(Callback resources) {
        // The resources must be a ChartRenderer.DrawTask; any other Callback fails this cast.
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        ChartRenderer renderer = task.renderer;
        ChartData data = renderer.viewport;
        LineHistory shapes = data.scratch;
        if (highlight != null) {
            data.settings.cache = highlight;
        }
        if (clearSelection) {
            renderer.highlighter.enabled = false;
        }
        if (clearSelection) {
            Options tmp = data.settings.cache;
            // A temporary current tool is dropped from the list before being deselected
            ChartTool current = shapes.currentLine;
            if (current != null && current.isTemporary()) {
                ChartTool removed = shapes.currentLine;
                shapes.lines.remove(removed);
                // Once removed, the temporary tool is no longer the current line, so the block
                // below finds null and never calls reset on it; a non-temporary tool is reset
                // instead.
                if (shapes.currentLine == removed) {
                    shapes.currentLine = null;
                }
            }
            ChartTool selected = shapes.currentLine;
            if (selected != null) {
                selected.reset();
                shapes.currentLine = null;
            }
        }
        return true;
    }

}
