/*
 * Lets the user drag the top edges of chart areas B and C to change their share of the chart
 * height. A code 0 press over area A, B or C and within 50 units vertically of either edge sets
 * the matching hovered flag. Later code 2 steps turn the pointer's y into a new weight in settings
 * and queue a renderer clear. Codes 1, 3 and 6 clear the flags. The tool declines everything when
 * the viewport is empty, the item set has a handler, B and C both have no size, or
 * AREA_B_RESIZABLE is false.
 */
package app.chart.tool;

import app.area.AreaProvider;
import app.chart.ChartElement;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import k0.chart2.ChartRenderer;
import app.model4.Callback;
import app.trade.model.FlaggedRecord;

public class AreaResizeTool extends ChartToolBase {
    /**
     * Set by a code 0 step and read by later code 2 steps, so the held edge is kept between calls;
     * B wins when both flags are set.
     */
    public boolean areaBHovered = false;
    public boolean areaCHovered = false;

    public AreaResizeTool() {
        super(801);
    }
    
    @Override
    public final boolean handle(Callback controller, FlaggedRecord record) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask)controller;
        ChartData data = task.renderer.viewport;
        ChartSettings settings = data.settings;
        ChartViewport viewport = data.viewport;
        AreaProvider areaSet = task.renderer.transformer;

        if(viewport == null || viewport.isEmpty() || data.dataCache.hasHandler()) return false;
        Preferences preferences = data.preferences;
        int flags = record.flags;

        float fx = record.x;
        float fy = record.y;

        ChartElement areaA = areaSet.getArea(ChartElement.ElementId.A);
        ChartElement areaB = areaSet.getArea(ChartElement.ElementId.B);
        ChartElement areaC = areaSet.getArea(ChartElement.ElementId.C);

        // With B and C both at zero size there is no edge to drag, so the tool declines the event.
        boolean onlyAreaA = areaB.getSize() <= 0f && areaC.getSize() <= 0f;
        if(onlyAreaA) return false;

        if((boolean) preferences.get(true, "AREA_B_RESIZABLE")){
            switch (flags & 0xFF){
                case 0:

                    boolean overA = areaA.containsPoint(fx, fy);
                    boolean overB = areaB.containsPoint(fx, fy);
                    boolean overC = areaC.containsPoint(fx, fy);

                    if(overA || overB || overC){
                        // Each flag compares fy with that area's start, so a press less than 50
                        // units above or below an edge counts; with B and C close together both
                        // flags can be set.
                        areaBHovered = Math.abs(fy - areaB.getStart()) < 50;
                        areaCHovered = Math.abs(fy - areaC.getStart()) < 50;

                        return areaBHovered || areaCHovered;
                    } else {
                        return false;
                    }

                case 2:
                    if(areaBHovered) {
                        // Calculate the new zoneBWeight based on fy
                        float minWeight = (Float) preferences.get(0.16f, "AREA_B_WEIGHT_MIN");
                        float maxWeight = (Float) preferences.get(0.7f, "AREA_B_WEIGHT_MAX");
                        float totalAreaASize = areaA.getSize();
                        float totalAreaBSize = areaB.getSize();
                        float totalAreaCSize = areaC.getSize();

                        // All three sizes form the height the pointer is measured against; a total
                        // of 1000 with fy 600 gives 1 - 0.6 = 0.4, while fy 100 gives 0.9, clamped
                        // to the default maximum of 0.7.
                        float totalSize = totalAreaASize + totalAreaBSize + totalAreaCSize;

                        float zoneCWeight = settings.areaBWeight;
                        float newZoneBWeight = 1f - (fy / totalSize);

                        if(newZoneBWeight < minWeight) {
                            newZoneBWeight = minWeight;
                        }
                        if(newZoneBWeight > maxWeight) {
                            newZoneBWeight = maxWeight;
                        }

                        // Only a changed weight is written and triggers queueClear; an unchanged
                        // one still reports the step as handled.
                        if(zoneCWeight != newZoneBWeight){
                            settings.areaBWeight = newZoneBWeight;
                            task.renderer.queueClear();
                        } else {
                            return true;
                        }
                    } else if(areaCHovered){
                        // Calculate the new zoneCWeight based on fy
                        float minWeight = (Float) preferences.get(0.16f, "AREA_B_WEIGHT_MIN");
                        float maxWeight = (Float) preferences.get(0.7f, "AREA_B_WEIGHT_MAX");
                        float totalAreaASize = areaA.getSize();
                        float totalAreaCSize = areaC.getSize();

                        // Only A and C are summed here, so with A at 600 and C at 200, fy 600
                        // gives 1 - 0.75 = 0.25 before clamping with the AREA_B_WEIGHT limits read
                        // above.
                        float totalSize = totalAreaASize + totalAreaCSize;

                        float zoneBWeight = settings.areaCWeight;
                        float newZoneCWeight = 1f - (fy / totalSize);

                        if(newZoneCWeight < minWeight) {
                            newZoneCWeight = minWeight;
                        }
                        if(newZoneCWeight > maxWeight) {
                            newZoneCWeight = maxWeight;
                        }

                        if(zoneBWeight != newZoneCWeight){
                            settings.areaCWeight = newZoneCWeight;
                            task.renderer.queueClear();
                        } else {
                            return true;
                        }
                    } else {
                        // A code 2 step with no edge held declines the event.
                        return false;
                    }

                    return true;

                case 4:
                    return true;

                case 1:
                case 3:
                case 6:
                    // Codes 1, 3 and 6 end the gesture, so both flags are cleared and the method
                    // falls through to return false.
                    areaBHovered = false;
                    areaCHovered = false;
                    break;
                default:
                    break;
            }
        }

        return false;
    }
}
