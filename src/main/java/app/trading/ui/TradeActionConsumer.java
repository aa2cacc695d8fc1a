/*
 * One tap-or-completion handler whose behavior is picked by kind, with target and payload cast to
 * the types that branch expects. Kind 0 cancels a pending order, kind 1 reverses a position, and
 * kind 2 applies a chosen status to a report search. Kind 3 settles a promise once deferred work
 * completes, kind 4 changes an exchange selection, and any other kind hands a search row back to
 * its dialog. The UI branches return without acting when a layout, presenter or callback they need
 * is absent.
 */
package app.trading.ui;

import android.view.View;

import java.util.concurrent.ExecutionException;

import api.market.CallbackAdapter;
import app.adapter.Row;
import app.adapter.RowAdapter;
import app.adapter.TypeAdapter;
import app.customer.login.CustomerReportController;
import app.customer.login.ListScreenFragment;
import app.customer.login.ReportRetryCallback;
import app.customer.login.ReportState;
import app.order.ConditionType;
import app.order.Direction;
import app.order.Exchange;
import app.order.InvitationStatus;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TimeInForce;
import app.order2.Position;
import app.presenter.DialogPresenter;
import app.selector.SelectorView;
import app.task2.Deferred;
import app.trading.ComputeTask;
import app.trading.OrderModel;
import app.trading.OrderConfirmAction;
import app.trading.TradingScreen;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import app.types.Consumer2;
import app.types.Provider;
import app.ui.dialog.SearchDialogFragment;
import app.ui.picker2.ChoiceDialog;
import app.work.ChoiceCallback;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.BalanceSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;
import trader.order.detail.PositionDetailState;
import app.concurrent.Promise;

public final class TradeActionConsumer implements Consumer2 {
    /**
     * Picks the branch in accept. Target, payload and the accept argument must match the casts in
     * that branch, or accept throws ClassCastException.
     */
    public final int kind;
    public final Object target, payload;

    public TradeActionConsumer(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(final Object v) {
        switch (kind) {
            // Passes the order's id to cancelOrder. A missing layout, presenter or contract
            // makes the click a silent no-op.
            case 0: {
                final OrderListAdapter a = ((OrderListAdapter) target);
                final Snapshot snapshot = ((Snapshot) payload);
                final View view = (View) v;
                BalanceSummaryLayout summaryLayout = a.layout;
                if (summaryLayout != null) {
                    TradingScreen tradingScreen = summaryLayout.presenter;
                    if (tradingScreen == null) {
                        return;
                    }
                    Order order5 = snapshot.contract;
                    if (order5 == null) {
                        return;
                    }
                    long openVolume = order5.getId();
                    tradingScreen.cancelOrder(openVolume, false);
                    return;
                }
                return;
            }
            case 1: {
                final TradingAdapter adapter = ((TradingAdapter) target);
                final OrderItem order = ((OrderItem) payload);
                final View view = (View) v;
                TradeSummaryLayout summaryLayout = adapter.tradingLayout;
                if (summaryLayout != null) {
                    TradingScreen tradingScreen = summaryLayout.presenter;
                    // Unlike cancel, reversing also requires the presenter to be ready.
                    if (tradingScreen == null || !tradingScreen.isReady()) {
                        return;
                    }
                    Position currencyInfo = order.position;
                    final OrderRequest orderRequest = new OrderRequest();
                    orderRequest.setContractId(currencyInfo.getId());
                    orderRequest.setTradeType(OffsetFlag.AUTO);
                    orderRequest.setOrderType(OrderType.MARKET);
                    orderRequest.setExpireType(TimeInForce.IOC);
                    orderRequest.setSide(order.direction.opposite());
                    // Sends twice the held quantity in the opposite direction with the AUTO
                    // offset, so 5 lots long sends a 10-lot sell.
                    orderRequest.setOrderLot(order.totalQty * 2);
                    OrderModel orderVM = (OrderModel) tradingScreen.controller.entry;
                    // Without the reverse confirmation, the order goes straight to reverseOrder.
                    // With it, the order waits for the confirm dialog bound below.
                    if (!orderVM.itemGroup.batch.getConfirm().isBit4()) {
                        tradingScreen.reverseOrder(orderRequest, false);
                        return;
                    }
                    final PositionDetailState positionDetailState = new PositionDetailState();
                    positionDetailState.pricing = orderVM.itemGroup.summary.getColorMode();
                    positionDetailState.position = orderRequest;
                    positionDetailState.instrument = currencyInfo;
                    positionDetailState.threshold = orderVM.getPrice(Direction.BUY, ConditionType.LAST);
                    tradingScreen.confirmDialogs.bind(positionDetailState, new OrderConfirmAction(tradingScreen, orderRequest, 6));
                }
                return;
            }
            case 2: {
                final ChoiceDialog dialog = (ChoiceDialog) target;
                final SelectorView selector = (SelectorView) payload;
                final View view = (View) v;
                ChoiceCallback pair = dialog.callback;
                InvitationStatus status = (InvitationStatus) selector.payload;
                // The dialog is hidden before the callback is checked, so it closes even when no
                // callback is set.
                dialog.hide();
                if (pair != null) {
                    ListScreenFragment listScreenFragment = (ListScreenFragment) pair.fragment;
                    ReportState reportView = (ReportState) pair.state;
                    int n = ListScreenFragment.defaultFlags;
                    // The chosen status is written into the report state. A search task is then
                    // submitted on that state, with progress shown, and its result goes to
                    // ReportRetryCallback.
                    reportView.status = status;
                    CustomerReportController controller = (CustomerReportController) listScreenFragment.controller.getOwner();
                    listScreenFragment.showProgress();
                    controller.submitTask("search", reportView, new ComputeTask(controller, reportView)).then(new ReportRetryCallback(listScreenFragment, reportView));
                    return;
                }
                return;
            }
            case 3: {
                final Promise promise = (Promise) target;
                final Provider pr = (Provider) payload;
                // Here the accept argument is the completion itself, not a view.
                final Deferred.Completion completion = (Deferred.Completion) v;
                try {
                    // wait until the deferred work has finished
                    completion.sync.acquireSharedInterruptibly(1);
                    // A recorded failure is wrapped in ExecutionException and rejects the promise.
                    // Otherwise the provider's value resolves it, and anything thrown by the
                    // provider or by interruption also rejects it.
                    if (completion.failure != null) {
                        throw new ExecutionException(completion.failure);
                    }
                    promise.resolve(pr.get());
                } catch (Throwable error) {
                    promise.reject(error);
                }
                return;
            }
            case 4: {
                final TypeAdapter a = (TypeAdapter) target;
                final Exchange exchange = (Exchange) payload;
                final View view = (View) v;
                Exchange exchange2 = a.selected;
                // Tapping the exchange already selected does nothing. A new one is stored, passed
                // to the listener if there is one, and then redrawn.
                if (exchange2 != exchange) {
                    a.selected = exchange;
                    DialogPresenter callback2 = a.listener;
                    if (callback2 != null) {
                        callback2.onResult(exchange);
                    }
                    a.notifyChanged();
                    return;
                }
                return;
            }
            default: {
                final RowAdapter a = (RowAdapter) target;
                final Row row = (Row) payload;
                final View view = (View) v;
                // The row is passed to the dialog's presenter when one is set, and the dialog is
                // hidden either way.
                SearchDialogFragment searchDialogFragment = (SearchDialogFragment) a.listener.dialog;
                int some = SearchDialogFragment.REQUEST_CODE;
                DialogPresenter presenter = searchDialogFragment.presenter;
                if (presenter != null) {
                    presenter.onResult(row);
                }
                searchDialogFragment.hide();
                return;
            }
        }
    }

    public TradeActionConsumer(final RowAdapter a, final Row row, int kind) {
        // Always uses kind 5, the default branch, whatever kind is passed in.
        this.kind = 5;
        this.target = a;
        this.payload = row;
    }
}
