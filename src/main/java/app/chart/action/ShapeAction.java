/*
 * Hands a collection of line tools, with clearFirst, to the scratch LineHistory through setLines.
 * It runs in every phase except INIT and always reports true.
 */
package app.chart.action;

import java.util.Collection;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import chart.model.ChartData;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;

public final class ShapeAction extends ChartAction {

    public final boolean clearFirst;
    public final Collection<ChartTool> shapes;

    public ShapeAction(boolean clearFirst, Collection<ChartTool> shapes) {
        super(DrawCheck.ActionType.SHAPE);
        this.clearFirst = clearFirst;
        this.shapes = shapes;
    }

    /**
     * merge is inherited and returns null, so two ShapeActions never combine into one.
     */
    @Override
    public final boolean accepts(Phase phase) {
        return phase != Phase.INIT;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        ChartData data1 = task.renderer.viewport;
        LineHistory data = data1.scratch;
        ChartTool shape = data.currentLine;
        data.setLines(clearFirst, shapes);
        return true;
    }

}
