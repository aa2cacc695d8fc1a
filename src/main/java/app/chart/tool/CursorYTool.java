/*
 * Tracks a cursor y position in data.cachedHigh, in the same way the x tool tracks x. A code 0
 * press inside the AY area stores the pointer's y and claims the event, and code 2 steps keep
 * storing it. Code 3, or code 1 with y outside the area's vertical span, resets the value to -1.
 * The tool is inactive while the viewport is empty, the item set has a handler, or
 * CHART_CURSOR_VISIBLE is false.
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

public class CursorYTool extends ChartToolBase {
    public CursorYTool(){
        super(102);
    }

    @Override
    public final boolean handle(Callback controller, FlaggedRecord record) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) controller;
        ChartData data  = task.renderer.viewport;
        Preferences strings = data.preferences;
        ItemSet dataSet = data.dataCache;
        ChartViewport viewport = data.viewport;
        if(viewport == null || viewport.isEmpty() || dataSet.hasHandler()) return false;
        if(!((boolean) strings.get(true, "CHART_CURSOR_VISIBLE"))) return false;

        int flags = record.flags;

        float fx = record.x;
        float fy = record.y;
        
        ChartRenderer renderer = task.renderer;
        ChartElement area = renderer.transformer.getArea(ChartElement.ElementId.AY);
        boolean canMove = area.containsPoint(fx, fy);
        // canMove tests the whole point; canDrop tests only y against the area's vertical span.
        boolean canDrop = area.containsY(fy);

        // Drop a pending pick when the cursor area is pressed
        if(dataSet.pending != null && record.matchesFlag(0) && canMove) {
            // The listener receives null, so it learns the earlier pick was dropped.
            dataSet.pending = null;
    
            ChartListener listener = renderer.listener;
            if(listener != null){
                ((ChartListener) listener).onGestureEvent(renderer, null);
            }
        }

        switch (flags & 0xFF){
            case 0:
                if(canMove){
                    data.cachedHigh = fy;
                }
                // A press outside the AY area leaves cachedHigh as it was and returns false.
                return canMove;
        
            case 1:
                if(!canDrop){
                    data.cachedHigh = -1f;
                }
                return false;
        
            case 2:
                // No area check here: once stepping, y is stored wherever the pointer is.
                data.cachedHigh = fy;
                return true;

            case 3:
                data.cachedHigh = -1f;
                return false;

            case 4:
                return true;
        }
        
        return false;
    }
}
