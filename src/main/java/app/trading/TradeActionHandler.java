package app.trading;

import app.data.ResultCallback;
import app.records.OrderTicket;
import app.results.OperationResult;
import app.results.StatusResult;

/**
 * Callback for ticket submission. Kind 0 expects an OperationResult; every other kind expects a
 * StatusResult.
 */
public final class TradeActionHandler implements ResultCallback {

    public final int kind;

    public final TradingScreen owner;

    public final OrderTicket item;

    public TradeActionHandler(TradingScreen tradingScreen, OrderTicket ticket, int i) {
        this.kind = i;
        this.owner = tradingScreen;
        this.item = ticket;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                int i = TradingScreen.defaultCode;
                this.owner.onSubmitResult(this.item, ((OperationResult) obj).value);
                return;
            default:
                int i2 = TradingScreen.defaultCode;
                this.owner.onSubmitStatus(this.item, ((StatusResult) obj).status);
                return;
        }
    }
}
