/*
 * Connects two UI callbacks to the order panel. Gesture events go to the owner's order form. A
 * timeframe picked in a selector rebuilds the chart settings and reloads data. That path saves the
 * current chart and creates a fresh OrderModel from the screen's controller entry. It then updates
 * the model's TradeSettings, shows progress and refreshes through the TradeController, handing the
 * result to a SubmitOrderCallback.
 */
package app.order.panel;

import app.dialog.ActionItem;
import app.model.lines.GestureEvent;
import app.model.lines.ItemSet;
import app.order.ChartType;
import app.order.Timeframe;
import app.order2.TradeSettings;
import app.selector.SelectorView;
import app.trading.OrderModel;
import app.trading.SubmitOrderCallback;
import app.trading.TradeController;
import app.trading.TradingScreen;

public final class OrderSummaryListener implements SelectorView.OnItemSelectedListener, ItemSet.Callback {
    public final OrderPanelView owner;

    public OrderSummaryListener(OrderPanelView owner) {
        this.owner = owner;
    }

    @Override
    public void onGesture(GestureEvent event) {
        this.owner.orderForm.bindOrder(event);
    }

    @Override
    public void onItemSelected(SelectorView selector, ActionItem item) {
        OrderPanelView owner = this.owner;
        if (owner.presenter != null && owner.presenter.isReady()) {
            TradingScreen screen = owner.presenter;
            Timeframe timeframe = (Timeframe)item.value;
            // Readiness is checked again, and a selector item with no Timeframe value is ignored.
            if (!screen.isReady() || timeframe == null) {
                return;
            }

            screen.saveChart();
            OrderModel model = (OrderModel)screen.controller.entry.create();
            TradeSettings settings = model.itemGroup.listing;
            // TICK and INTRADAY use a line chart; every other timeframe uses a candle chart.
            ChartType chartType = timeframe != Timeframe.TICK && timeframe != Timeframe.INTRADAY ? ChartType.CANDLE : ChartType.LINE;
            Timeframe[] secondBased = Timeframe.SECOND_BASED;
            // Only timeframes in SECOND_BASED are recorded as the last type; any other timeframe
            // leaves the stored last type unchanged.
            for (Timeframe candidate : secondBased) {
                if (candidate == timeframe) {
                    settings.setLastType(timeframe);
                    break;
                }
            }

            settings.setType(timeframe);
            settings.setPattern(chartType);
            TradeController controller = (TradeController)screen.controller.getOwner();
            screen.showProgress();
            controller.refresh(model).then(new SubmitOrderCallback(screen, model, controller));
        }
    }
}
