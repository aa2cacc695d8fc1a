package app.area;

import java.util.EnumMap;

import app.chart.ChartElement;
import app.chart.ChartElement.ElementId;
import app.decor.Decorator;
import app.geometry.BoundsRect;
import app.order.Channel;
import app.order.IndicatorType;
import chart.model.ChartSettings;

/**
 * Lays the chart areas out from the view size: A (prices), C (volume) and B (sub-indicator) from
 * top to bottom, the time axis X below them and a price scale right of each. B takes areaBWeight
 * of the height, C takes areaCWeight of what is left.
 */
public final class AreaProvider {

    public final EnumMap<ElementId, ChartElement> areas = new EnumMap<>(ElementId.class);

    public Decorator decorator;

    public AreaProvider() {
        for (ElementId id : ElementId.values()) {
            areas.put(id, BoundsRect.create(0, 0, 0, 0));
        }
    }

    public void update(ChartSettings settings, int width, int height, float density) {
        float scaleWidth = 60 * density;
        float axisHeight = 20 * density;
        float plotWidth = width - scaleWidth;
        float total = height - axisHeight;
        boolean hasB = false;
        for (IndicatorType type : settings.indicators.keySet()) {
            hasB |= type.channel == Channel.B;
        }
        float heightB = hasB ? total * settings.areaBWeight : 0;
        float heightC = settings.enabledFlags.hasFlag(7) ? (total - heightB) * settings.areaCWeight : 0;
        float heightA = total - heightB - heightC;
        areas.put(ElementId.A, BoundsRect.create(0, 0, plotWidth, heightA));
        areas.put(ElementId.AY, BoundsRect.create(plotWidth, 0, scaleWidth, heightA));
        areas.put(ElementId.C, BoundsRect.create(0, heightA, plotWidth, heightC));
        areas.put(ElementId.CY, BoundsRect.create(plotWidth, heightA, scaleWidth, heightC));
        areas.put(ElementId.B, BoundsRect.create(0, heightA + heightC, plotWidth, heightB));
        areas.put(ElementId.BY, BoundsRect.create(plotWidth, heightA + heightC, scaleWidth, heightB));
        areas.put(ElementId.X, BoundsRect.create(0, total, plotWidth, axisHeight));
    }

    public ChartElement getElement(ElementId id) {
        return areas.get(id);
    }

    public ChartElement getArea(ElementId id) {
        return areas.get(id);
    }

    public ChartElement get(ElementId id) {
        return areas.get(id);
    }
}
