/*
 * Marks a REDRAW request that changes no chart state: it is accepted in every phase, apply just
 * returns true, and merging with another REDRAW yields that other action.
 */
package app.chart.action;

import k0.chart2.DrawCheck;
import app.model4.Callback;

public class RedrawAction extends ChartAction {

    public RedrawAction() {
        super(ActionType.REDRAW);
    }

    @Override
    public final DrawCheck merge(DrawCheck drawAction) {
        if (drawAction.getType() == type) {
            return drawAction;
        }
        return null;
    }

    @Override
    public final boolean accepts(Phase phase) {
        return true;
    }

    @Override
    public final boolean apply(Callback resources) {
        return true;
    }

}
