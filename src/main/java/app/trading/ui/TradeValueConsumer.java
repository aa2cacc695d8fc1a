/*
 * Tap handler, picked by kind, that pushes a value into the trading form. Kind 0 loads a pending
 * order from the order list into the form, kind 1 opens the TP/SL form for a position row, and any
 * other kind copies a tapped order-book price into the TP/SL panel's price input. Target and extra
 * are cast to the types each branch needs. Each branch returns quietly when a layout, presenter,
 * controller or panel is missing.
 */
package app.trading.ui;

import android.view.View;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.OrderType;
import app.order.panel.OrderBookView;
import app.order.panel.OrderPanelView3;
import app.order.panel.OrderSpec;
import app.order.panel.OrderTypeSelector;
import app.order2.Position;
import app.trading.OrderModel;
import app.trading.TradeController;
import app.trading.SubmitOrderCallback;
import app.trading.TradeResultHandler;
import app.trading.TradingScreen;
import app.trading.model.Order;
import app.types.Consumer2;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.BalanceSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

public final class TradeValueConsumer implements Consumer2 {
    public final int kind;
    public final Object target;
    public final Serializable extra;

    public TradeValueConsumer(final Object target, final Serializable extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object v) {
        switch (kind) {
            case 0: {
                final OrderListAdapter a = ((OrderListAdapter) target);
                final Snapshot snapshot = ((Snapshot) extra);
                final View view = (View) v;
                BalanceSummaryLayout summaryLayout = a.layout;
                if (summaryLayout == null) {
                    return;
                }
                TradingScreen tradingScreen = summaryLayout.presenter;
                if (tradingScreen != null && tradingScreen.isReady()) {
                    // Without full access, the tap is dropped silently even when the presenter is
                    // ready.
                    if (tradingScreen.hasFullAccess()) {
                        Order order2 = snapshot.contract;
                        // The model comes from entry.create(). It is filled in below and then
                        // passed to refresh.
                        OrderModel orderModel2 = (OrderModel) tradingScreen.controller.entry.create();
                        final int contractId = order2.getContractId();
                        Position position = orderModel2.findPosition(contractId);
                        OrderSpec spec = orderModel2.orderSpec;
                        // Only an active position for the order's contract allows loading the
                        // order. Otherwise nothing happens and no progress is shown.
                        if (position != null && position.isActive()) {
                            // The listing is switched only when it shows another contract, for
                            // example a listing on contract 7 while the order is on 9.
                            if (orderModel2.itemGroup.listing.getContractId() != contractId) {
                                orderModel2.itemGroup.listing.copyFrom(orderModel2.findPosition(contractId));
                            }

                            // The spec drops any position item, attaches the order, and is marked
                            // valid, active and reduce-only.
                            spec.orderItem = null;
                            spec.valid = true;
                            spec.order = order2;
                            spec.reduceOnly = true;
                            spec.active = true;
                            TradeController tradeController = (TradeController) tradingScreen.controller.getOwner();
                            tradingScreen.showProgress();
                            // Progress is shown before refresh starts, and SubmitOrderCallback
                            // receives the screen, model and controller to continue when refresh
                            // completes.
                            tradeController.refresh(orderModel2).then(new SubmitOrderCallback(tradingScreen, orderModel2, tradeController));
                        }
                        return;
                    }
                }
                return;
            }
            case 1: {
                final TradingAdapter tradingAdapter = ((TradingAdapter) target);
                final OrderItem order = ((OrderItem) extra);
                final View view = (View) v;
                TradeSummaryLayout summaryLayout = tradingAdapter.tradingLayout;
                if (summaryLayout != null) {
                    TradingScreen tradingScreen = summaryLayout.presenter;
                    if (tradingScreen == null) {
                        return;
                    }
                    // Opens the form for this row with the TP/SL order type. Unlike kind 0,
                    // readiness and access are not checked here.
                    tradingScreen.openOrder(order, OrderType.TP_SL);
                }
                return;
            }
            default: {
                final OrderBookView orderBookView = ((OrderBookView) target);
                final BigDecimal bigDecimal = ((BigDecimal) extra);
                final View view = (View) v;
                TradeResultHandler handler = orderBookView.controller;
                if (handler != null) {
                    // A null price is ignored. A missing footer or TP/SL panel also leaves the tap
                    // without effect.
                    if (bigDecimal == null) {
                        return;
                    }
                    OrderTypeSelector footerView = handler.owner.footerView;
                    if (footerView != null) {
                        final OrderPanelView3 tpSlPanel = footerView.tpSlPanel;
                        if (tpSlPanel != null) {
                            tpSlPanel.priceInput.setValue(bigDecimal);
                        }
                    }
                }
                return;
            }
        }
    }
}
