/*
 * Routes pointer events to the drawing tools held in data.scratch. A press adds a point to the
 * current line while it still takes points, starts a new tool of the type in options.config, or,
 * with no type and options.enabled true, selects the tool nearest the pointer. The renderer's
 * highlighter records the event and is enabled while a tool is active. Codes 1 and 3 release the
 * current line and turn the highlighter off, code 6 is declined, and any other code is offered to
 * the current line as a drag.
 */
package app.chart.tool;

import java.util.Iterator;

import chart.model.ChartData;
import chart.model.ChartViewport;
import app.chart.tools.FibonacciRetracement;
import app.chart.tools.FreeLineTool;
import app.chart.tools.HorizontalLine;
import app.chart.tools.ParallelChannel;
import app.chart.tools.RayLine;
import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;
import k0.interact.Options;
import app.model4.Callback;
import app.trade.model.FlaggedRecord;

public class TradeSelectTool extends ChartToolBase {
    public TradeSelectTool(){
        super(601);
    }
    
    @Override
    public final boolean handle(Callback controller, FlaggedRecord record) {
        ChartRenderer renderer = ((ChartRenderer.DrawTask) controller).renderer;
        ChartData data = renderer.viewport;
    
        ChartViewport viewport = data.viewport;
        LineHistory tools = data.scratch;
        Options options = data.settings.cache;
    
        if(viewport == null || viewport.isEmpty() || data.dataCache.hasHandler()) return false;
        app.model4.Options interaction = renderer.highlighter;
        // Every event that passes the checks above reaches the highlighter before its code is
        // examined.
        interaction.config = record;
        ChartTool currentLine = tools.currentLine;
        
        if(record.matchesFlag(6)) {
            return false;
        }
        
        if(record.matchesFlag(1) || record.matchesFlag(3)) {
            if (currentLine != null) {
                currentLine.onRelease(controller, record);
            }
            // After the release the method falls through to return false.
            if (interaction.enabled) {
                interaction.enabled = false;
            }
        } else if(record.matchesFlag(0)){
            // A current line that still takes points takes the new point. Otherwise a new tool is
            // created, or, with no configured type, the nearest tool is selected.
            if (currentLine != null && currentLine.takesPoints()) {
                // A point the line refuses declines the event without enabling the highlighter.
                if(!currentLine.addPoint(controller, record)) return false;
        
                renderer = ((ChartRenderer.DrawTask) controller).renderer;
                renderer.highlighter.config = record;
                renderer.highlighter.enabled = true;
                ChartListener listener = renderer.listener;
        
                // With no listener the method still returns true below.
                if(listener != null){
                    ((ChartListener) listener).onValueSelected(renderer, currentLine);
                    return true;
                }
            } else {
                ChartTool.ToolType type = options.config;
                if(type != null) {
                    ChartTool t;
                    // The tool class follows the ordinal of the type; an ordinal above 4 throws
                    // IllegalStateException.
                    switch (type.ordinal()) {
                        case 0:
                            t = new FibonacciRetracement();
                            break;
                        case 1:
                            t = new HorizontalLine();
                            break;
                        case 2:
                            t = new RayLine();
                            break;
                        case 3:
                            t = new FreeLineTool();
                            break;
                        case 4:
                            t = new ParallelChannel();
                            break;
                        default:
                            throw new IllegalStateException("type: " + type);
                    }
                    if(!t.addPoint(controller, record)) return false;
    
                    renderer = ((ChartRenderer.DrawTask) controller).renderer;
                    renderer.highlighter.config = record;
                    renderer.highlighter.enabled = true;
                    ChartListener listener = renderer.listener;
    
                    if(listener != null){
                        ((ChartListener) listener).onValueSelected(renderer, t);
                        return true;
                    }
                } else {
                    // Without a configured type, selection needs options.enabled; otherwise the
                    // press is declined.
                    if (!options.enabled) return false;

                    // pick the tool closest to the touch point
                    float x = record.x;
                    float y = record.y;
                    Iterator<ChartTool> iterator = tools.lineIterator(false);
                    ChartTool selected = null;
                    double minDistance = Double.MAX_VALUE;
                    ChartTool closest = null;
                    while (iterator.hasNext()) {
                        ChartTool tool = iterator.next();
                        double distance = tool.distanceTo(x, y);
                        // The strict less-than keeps the first of equally distant tools in
                        // iterator order.
                        if (distance < minDistance) {
                            closest = tool;
                            minDistance = distance;
                        }
                    }
                    if (closest == null) {
                        tools.currentLine = null;
                    } else {
                        // A tool that refuses onSelect leaves selected null, so currentLine is
                        // cleared rather than kept.
                        if (closest.onSelect(controller, record)) {
                            selected = closest;
                        }
                        tools.currentLine = selected;
                    }
                    
                    interaction.config = record;
                    // The highlighter stays on only while a tool is selected, and a press that
                    // selects nothing returns false.
                    interaction.enabled = selected != null;
                    
                    if (selected == null) return false;
                }
            }
            return true;
        } else if(currentLine != null && currentLine.startDrag(controller, record)){
            return true;
        }
        
        return false;
    }
}
