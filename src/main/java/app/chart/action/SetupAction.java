/*
 * Installs a new Preferences object on the chart data, where ScaleAction and ScrollAction read
 * their step and speed values. A null config keeps the current preferences, and the action is
 * accepted in every phase.
 */
package app.chart.action;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import chart.model.ChartData;
import chart.model.Preferences;

public final class SetupAction extends ChartAction {

    public final Preferences config;

    public SetupAction(Preferences config) {
        super(DrawCheck.ActionType.SETUP);
        this.config = config;
    }

    @Override
    public final boolean accepts(DrawCheck.Phase phase) {
        return true;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        ChartData data = task.renderer.viewport;
        if (this.config != null) {
            data.preferences = this.config;
        }
        return true;
    }

}
