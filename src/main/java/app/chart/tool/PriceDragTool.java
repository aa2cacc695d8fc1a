/*
 * Scrolls the chart as the pointer moves sideways over area A, B or C. A code 0 press inside one
 * of them records its x in dragStartPrice. Code 2 steps apply a ScrollAction once x has moved at
 * least priceScale.size units from that point. Codes 1, 3 and 6 reset the field to the
 * Float.MIN_VALUE marker.
 */
package app.chart.tool;

import app.chart.action.ScrollAction;
import app.area.AreaProvider;
import app.chart.ChartElement;
import chart.model.ChartData;
import chart.model.ChartViewport;
import k0.chart2.ChartRenderer;
import app.model4.Callback;
import app.trade.model.FlaggedRecord;

public class PriceDragTool extends ChartToolBase {
    /**
     * Holds an x coordinate, not a price; Float.MIN_VALUE means no drag has started, so code 2
     * steps are declined.
     */
    public float dragStartPrice = Float.MIN_VALUE;
    
    public PriceDragTool(){
        super(802);
    }
    
    @Override
    public final boolean handle(Callback controller, FlaggedRecord record) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) controller;
        ChartData data = task.renderer.viewport;
        ChartViewport viewport = data.viewport;
    
        if(viewport == null || viewport.isEmpty() || data.dataCache.hasHandler()) return false;
        float fx = record.x;
    
        int flags = record.flags;
        
        switch (flags & 0xFF){
            case 0:
                AreaProvider areaSet = task.renderer.transformer;
                ChartElement area = areaSet.getArea(ChartElement.ElementId.A);
                
                float fy = record.y;
                boolean overA = area.containsPoint(fx, fy);
    
                area = areaSet.getArea(ChartElement.ElementId.B);
                boolean overB = area.containsPoint(fx, fy);
                
                area = areaSet.getArea(ChartElement.ElementId.C);
                boolean overC = area.containsPoint(fx, fy);
                
                if(overA || overB || overC) {
                    dragStartPrice = fx;
                    return true;
                }
                return false;

            case 2:
                if(dragStartPrice == Float.MIN_VALUE){
                    return false;
                }
                
                int dragSize = data.settings.priceScale.size;
                float priceChange = dragStartPrice - fx;
                
                // Small moves accumulate: with size 10 and start 200, fx 192 does nothing, while
                // fx 185 scrolls by 15 and makes 185 the new start. A size of 0 or less lets every
                // step scroll.
                if(!(Math.abs(priceChange) < dragSize)){
                    dragStartPrice = fx;
                    new ScrollAction(priceChange).apply(controller);
                }

                return true;

            case 4:
                return true;
                
            case 1:
            case 3:
            case 6:
                dragStartPrice = Float.MIN_VALUE;
                return false;
            default:
                return false;
        }
    }
}
