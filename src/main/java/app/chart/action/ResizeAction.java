/*
 * Marks a RESIZE request with no state of its own: it is accepted in every phase and apply returns
 * true.
 */
package app.chart.action;

import app.model4.Callback;

public class ResizeAction extends ChartAction {

    public ResizeAction() {
        super(ActionType.RESIZE);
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
