/*
 * Converts an accumulated scroll distance into whole price-step units and moves the chart's
 * right-hand bar index by that many. Any move past the last bar is passed to the scroll offset,
 * and the listener is told whether the left limit was reached.
 */
package app.chart.action;

import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import chart.model.ChartData;
import chart.model.ChartViewport;
import chart.model.Preferences;
import chart.model.ScrollOffset;
import app.order.PriceStep;
import app.order.Timeframe;
import app.chart.ChartElement;
import app.area.AreaProvider;

public final class ScrollAction extends ChartAction {

    public final float distance;

    public ScrollAction(float distance) {
        super(DrawCheck.ActionType.SCROLL);
        this.distance = distance;
    }

    @Override
    public final DrawCheck merge(DrawCheck drawAction) {
        if (drawAction.getType() != type) {
            return null;
        }
        ScrollAction that = (ScrollAction) drawAction;
        // Pending scrolls merge by adding their distances, so 20 and -5 become 15.
        return new ScrollAction(distance + that.distance);
    }

    @Override
    public final boolean accepts(DrawCheck.Phase phase) {
        return phase != DrawCheck.Phase.INIT;
    }

    @Override
    public final boolean apply(Callback resources) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) resources;
        ChartRenderer renderer = task.renderer;
        ChartData viewport = renderer.viewport;
        ChartViewport bars = viewport.viewport;
        ScrollOffset scrollOffset = viewport.scrollOffset;
        AreaProvider transformer = renderer.transformer;
        if (bars == null || bars.isEmpty() || viewport.settings.period == Timeframe.INTRADAY) {
            return false;
        }
        Preferences preferences = viewport.preferences;
        float scrollSpeed = (Float) preferences.get(1.0F, "SCROLL_SPEED");
        float finalDistance = distance * scrollSpeed;
        int scrollDistance = Math.round(finalDistance);
        PriceStep timeFrame = viewport.settings.priceScale;
        ChartElement chartInfo = transformer.getElement(ChartElement.ElementId.A);
        // A move shorter than one step returns false and changes nothing.
        if (Math.abs((float) scrollDistance) < timeFrame.size) {
            return false;
        }
        int currentIndex = viewport.lastIndex;
        int maxIndex = viewport.bars.size() - 1;
        // Example: distance 47, speed 1 and step size 10 give round(4.7) = 5 bars. Because at
        // least one full step is required, diff is never 0, so the else branch only sees negative
        // values.
        int diff = Math.round((float) scrollDistance / timeFrame.size);
        // The left limit is one less than the number of steps that fit element A, capped at the
        // last bar index.
        int minLimit = Math.min(timeFrame.toStep(chartInfo.getSize()) - 1, maxIndex);
        if (diff > 0) {
            int newIndex = currentIndex + diff;
            if (newIndex > maxIndex) {
                // Overshoot past the last bar is handed to the scroll offset and the index is held
                // at maxIndex. The listener gets false because this branch never reaches the left
                // limit.
                int overScroll = newIndex - maxIndex;
                scrollOffset.scroll(overScroll);
                newIndex = maxIndex;
            }
            viewport.lastIndex = newIndex;
            ChartListener componentBase = renderer.listener;
            if (componentBase != null) {
                ((ChartListener) componentBase).onVisibilityChanged(renderer, false);
            }
        } else {
            // A negative diff goes to the scroll offset first, and its return value moves the
            // index, which is then kept at or above minLimit.
            int underScroll = scrollOffset.scroll(diff);
            int newIndex2 = currentIndex + underScroll;
            if (newIndex2 < minLimit) {
                newIndex2 = minLimit;
            }
            viewport.lastIndex = newIndex2;
            boolean hitLeftBoundary = newIndex2 == minLimit;
            ChartListener componentBase2 = renderer.listener;
            if (componentBase2 != null) {
                ((ChartListener) componentBase2).onVisibilityChanged(renderer, hitLeftBoundary);
            }
        }
        return true;
    }

}
