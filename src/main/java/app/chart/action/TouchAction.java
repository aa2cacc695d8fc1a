/*
 * Forwards a touch event to the legend renderer and returns the renderer's result; it is skipped
 * in the INIT phase.
 */
package app.chart.action;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import app.legend.LegendRenderer;
import app.trade.model.FlaggedRecord;

public final class TouchAction extends ChartAction {

    public final FlaggedRecord touchEvent;

    public TouchAction(FlaggedRecord touchEvent) {
        super(DrawCheck.ActionType.TOUCH);
        this.touchEvent = touchEvent;
    }

    @Override
    public final DrawCheck merge(DrawCheck drawAction) {
        if (drawAction.getType() != type) {
            return null;
        }
        TouchAction other = (TouchAction) drawAction;
        // Only the low eight bits of each flag word are compared, so flags 0x102 and 2 both count
        // as 2.
        int flags1 = touchEvent.flags & 255;
        int flags2 = other.touchEvent.flags & 255;
        if (flags1 == 2 && flags2 == 2) {
            FlaggedRecord newEvent = new FlaggedRecord();
            // Two events whose low bits are both 2 merge into one that keeps this event's full
            // flags and takes the other's coordinates; any other pair returns null.
            newEvent.flags = touchEvent.flags;
            newEvent.x = other.touchEvent.x;
            newEvent.y = other.touchEvent.y;
            return new TouchAction(newEvent);
        }
        return null;
    }

    @Override
    public final boolean accepts(Phase phase) {
        return phase != Phase.INIT;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        LegendRenderer legendRenderer = task.renderer.legendRenderer;
        return legendRenderer.render(resources, touchEvent);
    }

}
