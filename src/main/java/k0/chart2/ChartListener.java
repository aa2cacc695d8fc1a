/*
 * Callback contract for chart events: value selection, price-step offset changes, visibility,
 * gestures and quote selection; four of the five methods also receive the reporting ChartRenderer.
 */
package k0.chart2;

import app.finance.Quote;
import app.model.lines.ChartTool;
import app.model.lines.GestureEvent;
import app.order.PriceStep;

public interface ChartListener {

    void onValueSelected(ChartRenderer chartRenderer, ChartTool chartTool);

    void onOffsetsChanged(PriceStep priceStep);

    void onVisibilityChanged(ChartRenderer chartRenderer, boolean visible);

    void onGestureEvent(ChartRenderer chartRenderer, GestureEvent event);

    void onEntrySelected(ChartRenderer chartRenderer, Quote quote);
}
