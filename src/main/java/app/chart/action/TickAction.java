/*
 * Marks a TICK request with no state: it is accepted in every phase, apply returns true, and
 * merging with another TICK yields that other action.
 */
package app.chart.action;

import k0.chart2.DrawCheck;
import app.model4.Callback;

public class TickAction extends ChartAction {

    public TickAction() {
        super(ActionType.TICK);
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
