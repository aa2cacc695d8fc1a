/*
 * Marks the held order holder as fledged and inactive, then has the trading history controller
 * reload that holder's current page. getValue does this on every call and always returns true.
 */
package app.trading;

import app.order.api.Request;
import app.state.TransferState;
import k0.model2.Option;

public final class FledgedTask extends Option {
    public final TradingHistoryController controller;
    public final Request order;

    public FledgedTask(TradingHistoryController tradingHistoryController, OrderTypeHolder holder) {
        super(true, false, false);
        this.controller = tradingHistoryController;
        this.order = holder;
    }

    @Override
    public final Object getValue() {
        // The cast relies on the constructor having been given an OrderTypeHolder, since the field
        // itself is typed only as Request.
        OrderTypeHolder holder = (OrderTypeHolder) this.order;
        holder.state = TransferState.FLEDGED;
        holder.setActive(false);
        this.controller.loadPage(holder, holder.page, false);
        return Boolean.TRUE;
    }
}
