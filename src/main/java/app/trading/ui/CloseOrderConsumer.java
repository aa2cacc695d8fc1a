/*
 * Handles a tap on a position row, with the action chosen by kind. Kind 0 closes the row's
 * unfilled quantity at market, and any other kind toggles the row's selection in the owning
 * adapter. The close path reaches the presenter through the adapter's trading layout, and it needs
 * that presenter to be present, ready and to have full access; if any of these fails, the tap does
 * nothing. The request is built from the row's OrderItem and the offset flag of the current order
 * form, then passed to placeOrder.
 */
package app.trading.ui;

import android.view.View;

import app.order.OrderType;
import app.order.OffsetFlag;
import app.order.TimeInForce;
import app.order.Direction;
import app.trading.OrderModel;
import app.trading.TradingScreen;
import app.trading.model.OrderRequest;
import app.order.panel.OrderSpec;
import app.types.Consumer2;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

public final class CloseOrderConsumer implements Consumer2 {
    /**
     * Chooses the branch in accept: 0 closes the position, and every other value toggles the
     * selection.
     */
    public final int kind;
    public final TradingAdapter owner;
    public final OrderItem order;

    public CloseOrderConsumer(final TradingAdapter owner, final OrderItem order, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.order = order;
    }

    @Override
    public final void accept(final Object v) {
        int qty = 0;
        final int kind = this.kind;
        final TradingAdapter a = owner;
        final View view = (View) v;
        switch (kind) {
            case 0: {
                TradeSummaryLayout summaryLayout = a.tradingLayout;
                if (summaryLayout != null) {
                    TradingScreen t = summaryLayout.presenter;
                    if (t != null && t.isReady()) {
                        // Without full access the close is dropped silently, even though the
                        // presenter is ready.
                        if (t.hasFullAccess()) {
                            OrderModel orderModel2 = (OrderModel) t.controller.entry;
                            final OrderItem cur = this.order;
                            // remainingQty is totalQty minus filledQty, so 10 total with 4 filled
                            // sends 6 lots, and a fully filled item sends 0.
                            qty = cur.remainingQty();
                            final OrderSpec orderSpec = orderModel2.orderSpec;

                            {
                                final OrderRequest req = new OrderRequest();
                                req.setRefresh(false);
                                // The form's offset flag decides the trade type: AUTO is passed on
                                // as AUTO, and any other value, OPEN included, is sent as CLOSE.
                                final OffsetFlag type2 = orderSpec.offsetFlag;
                                OffsetFlag tradeType = OffsetFlag.AUTO;
                                if (type2 != tradeType) {
                                    tradeType = OffsetFlag.CLOSE;
                                }
                                req.setTradeType(tradeType);
                                // The item's timestamp is used as the position detail id. It is a
                                // boxed Long and is passed as it stands.
                                req.setPositionDetailId(cur.timestamp);

                                final int rem_qty = qty;
                                req.setOrderLot(rem_qty);

                                req.setOrderType(OrderType.MARKET);
                                req.setContractId(cur.position.getId());
                                req.setExpireType(TimeInForce.IOC);

                                final Direction dir = cur.direction;
                                // Trades against the held direction at market, IOC, and hands the
                                // request to placeOrder.
                                req.setSide(dir.opposite());
                                t.placeOrder(req);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                // Non-zero kinds never touch the layout or presenter, so the selection toggles
                // even when no layout is attached.
                a.toggleSelection(this.order);
                return;
            }
        }
    }
}
