/*
 * Picks trade markers by matching the pointer's height to their prices, and first declines events
 * over areas B, C, BY or CY. When the item set has a handler, a press makes the nearest TP_SL or
 * CLOSE_TP_SL marker, or a new event, dataSet.pending; code 2 steps then move its price and report
 * to the handler. Without a handler and with options.enabled false, a press picks the nearest
 * marker of any type enabled in settings and tells the chart listener when the pick changes. A
 * picked item is moved to the end of dataSet.items.
 */
package app.chart.tool;

import app.area.AreaProvider;
import app.chart.ChartElement;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import app.model.lines.GestureEvent;
import app.model.lines.ItemSet;
import k0.interact.Options;
import app.model4.Callback;
import app.trade.model.FlaggedRecord;

public class TradePickTool extends ChartToolBase {
    public TradePickTool(){
        super(701);
    }
    @SuppressWarnings("unchecked")
    @Override
    public final boolean handle(Callback controller, FlaggedRecord record) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) controller;
        ChartRenderer renderer = task.renderer;
        ChartData data = renderer.viewport;
    
        ChartViewport viewport = data.viewport;
        ItemSet dataSet = data.dataCache;
        ChartSettings settings = data.settings;
        AreaProvider areaSet = renderer.transformer;
        Options options = settings.cache;
    
        if(viewport != null && !viewport.isEmpty()){
            ChartElement areaB = areaSet.getArea(ChartElement.ElementId.B);
            ChartElement areaC = areaSet.getArea(ChartElement.ElementId.C);
            ChartElement areaBY = areaSet.getArea(ChartElement.ElementId.BY);
            ChartElement areaCY = areaSet.getArea(ChartElement.ElementId.CY);
        
            if(areaB.containsPoint(record.x, record.y) || areaC.containsPoint(record.x, record.y)
                 || areaBY.containsPoint(record.x, record.y) || areaCY.containsPoint(record.x, record.y)){
                return false;
            }
        
            if(dataSet.hasHandler()){
                data = task.renderer.viewport;
            
                double min = data.viewport.getPaddedMin();
                double max = data.viewport.getPaddedMax();
                // The sensitivity is in screen units and becomes a price distance through the
                // price-per-unit ratio below.
                float fixDelta = (Float) data.preferences.get(50f, "TRADE_PICKING_SENSITIVITY");
            
                float fy = record.y;
                ChartElement area = areaSet.getArea(ChartElement.ElementId.A);
                if(area.containsY(fy)){
                    // y is clamped to 50 units inside area A's edges, so a marker can't be placed
                    // at the very border.
                    fy = Math.min(Math.max(fy, area.getStart() + 50f), area.getEnd() - 50f);
                    // Worked case: min 100, max 200, area range 500 and end 500 give 0.2 per unit,
                    // so fy 100 maps to (500 - 100) * 0.2 + 100 = 180, and the default sensitivity
                    // of 50 allows a distance of 10.
                    double range = (max - min) / area.getRange();
                    double delta = fixDelta * range;
                    double price = (float) ((area.getEnd() - fy) * range + min);
                
                    if(record.matchesFlag(0)){
                        // Remembers the press price so that code 2 steps still mapping to it are
                        // ignored.
                        dataSet.weight = price;
        
                        GestureEvent closest = null;
                        // Scanning from the end with a strict less-than keeps the later item on
                        // ties; only markers inside the padded min and max qualify.
                        for(int i = dataSet.items.size() - 1; i >= 0; i--){
                            GestureEvent event = dataSet.items.get(i);
                            double eventPrice = event.price;
                            if((event.markerType == GestureEvent.MarkerType.TP_SL
                                 || event.markerType == GestureEvent.MarkerType.CLOSE_TP_SL)
                                   && !(eventPrice - max > 0) && !(eventPrice - min < 0)){
    
                                double diff = Math.abs(eventPrice - price);
                                if(diff < delta){
                                    delta = diff;
                                    closest = event;
                                }
                            }
                        }
                    
                        if(closest == null){
                            // With no marker in range a fresh event is made; it gets its marker
                            // fields below only if its price is 0.
                            closest = new GestureEvent();
                        }
        
                        if(dataSet.pending == closest){
                            return true;
                        }
        
                        // A different marker pressed while one is pending is declined, and the
                        // pending one is kept.
                        if(dataSet.pending == null){
                            dataSet.pending = closest;
                
                            // Moving it to the end gives it the tie-break in the next scan.
                            dataSet.items.remove(closest);
                            dataSet.items.add(closest);
                        
                            if(closest.price == 0d){
                                closest.markerType = GestureEvent.MarkerType.TP_SL;
                                closest.label = " ";
                                closest.price = price;
                            }
            
                            ItemSet.Callback handler = dataSet.handler;
                            if(handler != null){
                                handler.onGesture(dataSet.pending);
                                return true;
                            }
                            return true;
                        } else {
                            return false;
                        }
                        
                    } else if(record.matchesFlag(2)){
                        // Once the price leaves the press price, weight becomes 0, so every later
                        // step with a non-zero price passes; a press at 180 ignores moves that
                        // still give 180.
                        if(dataSet.weight != price){
                            dataSet.weight = 0d;
            
                            GestureEvent pending = dataSet.pending;
            
                            if(pending != null){
                                pending.price = price;
            
                                ItemSet.Callback handler = dataSet.handler;
                                if(handler != null){
                                    handler.onGesture(pending);
                                }
                            
                                return true;
                            }
                        }
                    }
                }
            } else {
                // default trade picker
                if(!options.enabled && record.matchesFlag(0)){
                    GestureEvent previous = dataSet.pending;
                    GestureEvent current = null;
                    settings = data.settings;
                    viewport = data.viewport;
                
                    double min = viewport.getPaddedMin();
                    double max = viewport.getPaddedMax();
                    // Unlike the handler branch, fy is not clamped here; the sensitivity becomes a
                    // price distance the same way.
                    float scrollSens = (Float) data.preferences.get(50f, "TRADE_PICKING_SENSITIVITY");
    
                    ChartElement area = areaSet.getArea(ChartElement.ElementId.A);
                
                    double predivide;
                    float fy = record.y;
                    predivide = (max - min) / area.getRange();
                
                    double fixDelta = scrollSens * predivide;
                    double y = (float) ((area.getEnd() - fy) * predivide + min);
    
                    for(int i = dataSet.items.size() - 1; i >= 0; i--){
                        GestureEvent curr = dataSet.items.get(i);
                        GestureEvent.MarkerType type = curr.markerType;
                        
                        double price = curr.price;  
                        // Markers whose type is disabled in settings, or whose price lies outside
                        // the padded range, are skipped.
                        if(settings.isEnabled(type)){
                            if(price - max > 0) continue;
                            if(price - min < 0) continue;
                        } else {
                            continue;
                        }
                    
                        double diff = Math.abs(price - y);
                        if(diff < fixDelta){
                            current = curr;
                            fixDelta = diff;
                        }
                    }
    
                    // we touched an asset/order label
                    if(current != null){
                        // reselect item from top
                        dataSet.items.remove(current);
                        dataSet.items.add(current);
                    }
                    // pending becomes null when nothing is close enough, clearing any earlier
                    // pick.
                    dataSet.pending = current;
                
                    // The listener hears only about a change, and gets null when a pick is
                    // cleared.
                    if(previous != current){
                        ChartListener listener = renderer.listener;
                        if(listener != null){
                            ((ChartListener) listener).onGestureEvent(renderer, current);
                        }
                    }
                }
            }
        }
    
        // Every path that does not return early ends here with false, including a pick made
        // without a handler.
        return false;
    }
}
