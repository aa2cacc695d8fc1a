/*
 * Handles a position row click by posting an ApplyFilterTask to the main thread, built from the
 * orders presenter, the controller entry and the row position. Nothing happens until the presenter
 * reports ready.
 */
package app.trading.ui;

import app.thread.MainThread;
import app.order.dialog.ApplyFilterTask;
import app.trading.CashflowState;
import app.types.Consumer2;

public final class ItemClickConsumer implements Consumer2 {

    public final PositionAdapter adapter;
    public final int position;

    
    public ItemClickConsumer(PositionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void accept(Object view) {
        var presenter =adapter.presenter;
        if(!presenter.isReady()){
            return;
        }
        // The controller entry must be a CashflowState, or this cast throws.
        var state = (CashflowState) presenter.controller.entry;
        var ordersPresenter =presenter.ordersPresenter;
        MainThread.execute(new ApplyFilterTask(ordersPresenter, state, position));
    }
}
