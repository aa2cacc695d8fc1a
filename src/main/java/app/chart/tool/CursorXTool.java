/*
 * Tracks a cursor x position in data.cachedLow. A code 0 press inside the X area stores the
 * pointer's x and claims the event. Code 2 steps keep storing x. Code 3, or code 1 with x outside
 * the area's horizontal span, resets the value to -1. Nothing happens while the viewport is empty,
 * the item set has a handler, or CHART_CURSOR_VISIBLE is false.
 */
package app.chart.tool;

import app.chart.ChartElement;
import chart.model.ChartData;
import chart.model.ChartViewport;
import chart.model.Preferences;
import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import app.model.lines.ItemSet;
import app.model4.Callback;
import app.trade.model.FlaggedRecord;

public class CursorXTool extends ChartToolBase{
    public CursorXTool(){
        super(101);
    }

    @Override
    public final boolean handle(Callback controller, FlaggedRecord record) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) controller;
        ChartData data = task.renderer.viewport;
        Preferences strings = data.preferences;
        ItemSet dataSet = data.dataCache;
        ChartViewport viewport = data.viewport;
        if(viewport == null || viewport.isEmpty() || dataSet.hasHandler()) return false;
        if(!((boolean) strings.get(true, "CHART_CURSOR_VISIBLE"))) return false;

        int flags = record.flags;

        float fx = record.x;
        float fy = record.y;
        
        ChartRenderer renderer = task.renderer;
        ChartElement area = renderer.transformer.getArea(ChartElement.ElementId.X);
        boolean canMove = area.containsPoint(fx, fy);
        // canMove needs the whole point inside the area, canDrop only its x inside the area's
        // horizontal span.
        boolean canDrop = area.containsX(fx);

        // Drop a pending pick when the cursor area is pressed
        if(dataSet.pending != null && record.matchesFlag(0) && canMove) {
            // The listener is also told, with a null item, that the pick is gone.
            dataSet.pending = null;

            ChartListener listener = renderer.listener;
            if(listener != null){
                ((ChartListener) listener).onGestureEvent(renderer, null);
            }
        }

        switch (flags & 0xFF){
            case 0:
                if(canMove){
                    data.cachedLow = fx;
                }
                // Returning canMove means a press outside the area leaves cachedLow unchanged and
                // declines the event.
                return canMove;
                
            case 1:
                if(!canDrop){
                    data.cachedLow = -1f;
                }
                return false;

            case 2:
                // Code 2 stores x with no area check, so the cursor keeps following the pointer
                // after it leaves the area.
                data.cachedLow = fx;
                return true;

            case 3:
                data.cachedLow = -1f;
                return false;

            case 4:
                return true;
        }

        return false;
    }
}
