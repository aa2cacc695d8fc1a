/*
 * Handles a tap on a position row, with the action chosen by kind. Kind 0 opens a new market IOC
 * position opposite the row's direction, sized to the row's total quantity, and any other kind
 * toggles the row's selection. The open path needs the adapter's trading layout and a ready
 * presenter. Unlike the close action, it does not check full access. Depending on the form's
 * confirm setting, the request goes straight to hedgeOrder, or it is bound to a confirm dialog
 * together with a PositionDetailState describing it.
 */
package app.trading.ui;

import android.view.View;

import app.order.ConditionType;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TimeInForce;
import app.order2.Position;
import app.trading.OrderModel;
import app.trading.OrderConfirmAction;
import app.trading.TradingScreen;
import app.trading.model.OrderRequest;
import app.types.Consumer2;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;
import trader.order.detail.PositionDetailState;

public final class OpenOrderConsumer implements Consumer2 {
    /**
     * Chooses the branch in accept: 0 opens the opposite position, and every other value toggles
     * the selection.
     */
    public final int kind;
    public final TradingAdapter owner;
    public final OrderItem order;

    public OpenOrderConsumer(final TradingAdapter owner, final OrderItem order, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.order = order;
    }

    @Override
    public final void accept(final Object v) {
        final int kind = this.kind;
        final TradingAdapter a = owner;
        final View view = (View) v;
        switch (kind) {
            case 0: {
                TradeSummaryLayout summaryLayout = a.tradingLayout;
                if (summaryLayout != null) {
                    TradingScreen t = summaryLayout.presenter;
                    if (t != null && t.isReady()) {
                        final OrderItem positionDetail = this.order;
                        final Position currencyInfo = positionDetail.position;
                        final OrderModel orderModel = (OrderModel) t.controller.entry;
                        final Direction direction = positionDetail.direction;

                        final OrderRequest orderRequest = new OrderRequest();
                        // OPEN is fixed here, so the order adds an opposite position instead of
                        // offsetting the one held.
                        orderRequest.setTradeType(OffsetFlag.OPEN);
                        orderRequest.setContractId(currencyInfo.getId());
                        // Uses totalQty rather than remainingQty, so 10 total with 4 filled opens
                        // all 10 lots.
                        orderRequest.setOrderLot(positionDetail.totalQty);
                        orderRequest.setSide(direction.opposite());
                        orderRequest.setOrderType(OrderType.MARKET);
                        orderRequest.setExpireType(TimeInForce.IOC);

                        // Gated by the hedge confirmation, not the reverse one as in the reverse action.
                        // Without it the hedge is sent at once. Otherwise it is sent only from the
                        // confirm dialog's callback.
                        if (!orderModel.itemGroup.batch.getConfirm().isBit8()) {
                            t.hedgeOrder(orderRequest, false);
                        } else {
                            // The dialog state carries the request, the instrument, the summary's
                            // color mode, and the model's last buy price as threshold.
                            final PositionDetailState posState = new PositionDetailState();
                            posState.pricing = orderModel.itemGroup.summary.getColorMode();
                            posState.position = orderRequest;
                            posState.instrument = currencyInfo;
                            posState.threshold = orderModel.getPrice(Direction.BUY, ConditionType.LAST);
                            // The confirm action receives the presenter and this same request, so
                            // the order sent after confirmation is the one built above.
                            t.confirmDialogs.bind(posState, new OrderConfirmAction(t, orderRequest, 3));
                        }
                    }
                }
                return;
            }
            default: {
                // Toggling works whether or not a trading layout is attached.
                a.toggleSelection(this.order);
                return;
            }
        }
    }
}
