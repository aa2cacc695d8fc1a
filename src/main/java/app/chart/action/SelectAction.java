/*
 * Marks a SELECT request that, in the DRAW phase only, writes -1 to the chart data's cached low
 * and high values when the viewport has data.
 */
package app.chart.action;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import chart.model.ChartData;
import chart.model.ChartViewport;

public final class SelectAction extends ChartAction {

    public SelectAction() {
        super(DrawCheck.ActionType.SELECT);
    }

    @Override
    public final DrawCheck merge(DrawCheck drawAction) {
        if (drawAction.getType() != type) {
            return null;
        }
        SelectAction second = (SelectAction) drawAction;
        // Any two SELECT actions collapse into one new instance, since the class carries no state.
        return new SelectAction();
    }

    @Override
    public final boolean accepts(Phase phase) {
        return phase == Phase.DRAW;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartData data = ((ChartRenderer.DrawTask) resources).renderer.viewport;
        ChartViewport viewport = data.viewport;
        if (viewport == null || viewport.isEmpty()) {
            // With no viewport data, the cached values are left as they are and false is returned.
            return false;
        }
        data.cachedLow = -1.0F;
        data.cachedHigh = -1.0F;
        return true;
    }

}
