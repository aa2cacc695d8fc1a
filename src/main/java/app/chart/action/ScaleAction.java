/*
 * Turns an accumulated scale factor into a move to another PriceStep code. It then shifts the
 * chart's right-hand bar index by the change in whole steps between the anchor and element A's
 * position. Any shift past the last bar goes to the scroll offset, and the listener is told the
 * new step.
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

public final class ScaleAction extends ChartAction {

    public final float anchor;
    public final float factor;

    public ScaleAction(float anchor, float factor) {
        super(DrawCheck.ActionType.SCALE);
        this.anchor = anchor;
        this.factor = factor;
    }

    @Override
    public final DrawCheck merge(DrawCheck drawAction) {
        if (drawAction.getType() != type) {
            return null;
        }
        ScaleAction scale1 = this;
        ScaleAction scale2 = (ScaleAction) drawAction;
        // The first action's anchor is kept and the factors are summed, so factors 30 and 45 merge
        // to 75.
        return new ScaleAction(scale1.anchor, scale1.factor + scale2.factor);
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
        ScrollOffset offset = viewport.scrollOffset;
        ChartViewport data = viewport.viewport;
        AreaProvider transformer = renderer.transformer;
        // Nothing changes and false is returned when there is no viewport data or the period is
        // INTRADAY.
        if (data == null || data.isEmpty() || viewport.settings.period == Timeframe.INTRADAY) {
            return false;
        }
        Preferences config = viewport.preferences;

        // The values stored under SCALE_STEP and SCALE_SPEED must be Float or these casts fail; 60
        // and 1 are passed along with the keys.
        float scaleStepWidth = (Float) config.get(60.0F, "SCALE_STEP");
        float userCustomizedSpeed = (Float) config.get(1.0F, "SCALE_SPEED");
        float convertedFinalScaleUnits = factor * userCustomizedSpeed;
        int posNegScaleUnits = Math.round(convertedFinalScaleUnits);
        PriceStep oldStep = viewport.settings.priceScale;
        ChartElement chartA = transformer.getElement(ChartElement.ElementId.A);
        // Example: factor 130, speed 1 and step width 60 give 130 units and a delta of
        // round(-2.17) = -2. A positive factor lowers the code, and with these values a factor of
        // 30 or less leaves the step unchanged, which returns false below.
        int stepDelta = Math.round(posNegScaleUnits * -1.0F / scaleStepWidth);
        // Codes outside 1..12 clamp to the smallest or largest step
        byte newCode = (byte) (oldStep.code + stepDelta);
        PriceStep newStep = PriceStep.S1;
        if (newCode >= 1) {
            newStep = PriceStep.S12;
            if (newCode <= 12) {
                newStep = (PriceStep) PriceStep.BY_CODE.get(newCode);
            }
        }
        if (newStep == oldStep) {
            return false;
        }
        int maxIndex = viewport.bars.size() - 1;
        int newPriceSteps = newStep.toStep(chartA.getSize());
        // The lowest allowed right index is one less than the number of steps that fit element A's
        // size, but never above the last bar.
        int minIndexLimit = Math.min(newPriceSteps - 1, maxIndex);

        int oldIndex = viewport.lastIndex;
        viewport.settings.priceScale = newStep;

        float oldStepHeight = oldStep.size;
        float chartAPos = chartA.getPosition();
        float originY = this.anchor;
        float oldPriceDistance = Math.max(chartAPos - originY, 0.0f);
        int oldStepCount = Math.round(oldPriceDistance / oldStepHeight);
        float newStepHeight = newStep.size;
        float chartAPos2 = chartA.getPosition();
        float originY2 = this.anchor;
        float newPriceDistance = Math.max(chartAPos2 - originY2, 0.0f);
        int newStepCount = Math.round(newPriceDistance / newStepHeight);
        // Example: element A at 400, anchor 100, old size 10 and new size 15 give 30 and 20 steps,
        // so the index moves by -10.
        int lastRightIndex = newStepCount - oldStepCount;
        if (lastRightIndex > 0) {
            int newIndex = oldIndex + lastRightIndex;
            if (newIndex > maxIndex) {
                // Any move past the last bar goes to the scroll offset, and the index stops at
                // maxIndex.
                int overflow = newIndex - maxIndex;
                offset.scroll(overflow);
                newIndex = maxIndex;
            }
            viewport.lastIndex = newIndex;
            ChartListener componentBase = renderer.listener;
            if (componentBase != null) {
                ((ChartListener) componentBase).onOffsetsChanged(newStep);
            }
        } else {
            // A zero or negative change is passed to the scroll offset and its return value is
            // added to the old index, which is then raised to at least minIndexLimit.
            int deltaForScroller = oldIndex + offset.scroll(lastRightIndex);
            if (deltaForScroller >= minIndexLimit) {
                minIndexLimit = deltaForScroller;
            }
            viewport.lastIndex = minIndexLimit;
            ChartListener componentBase2 = renderer.listener;
            if (componentBase2 != null) {
                ((ChartListener) componentBase2).onOffsetsChanged(newStep);
            }
        }
        return true;
    }

}
