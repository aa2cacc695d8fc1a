package app.trading;

import app.data.ResultCallback;
import app.records.OrderTicket;
import app.results.OperationResult;

/**
 * Callback for ticket changes. Kind 0 reports a cancel and every other kind an amend; both expect
 * an OperationResult.
 */
public final class TradeRefreshHandler implements ResultCallback {

    public final int kind;

    public final TradingScreen owner;

    public final OrderTicket item;

    public TradeRefreshHandler(TradingScreen tradingScreen, OrderTicket ticket, int i) {
        this.kind = i;
        this.owner = tradingScreen;
        this.item = ticket;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                int i = TradingScreen.defaultCode;
                this.owner.onCancelResult(this.item, ((OperationResult) obj).value);
                return;
            default:
                int i2 = TradingScreen.defaultCode;
                this.owner.onAmendResult(this.item, ((OperationResult) obj).value);
                return;
        }
    }
}
