/*
 * Sends the EvaluationResponse from a ticket submission to the trading screen. Kind 0 passes the
 * ticket's isRefresh flag to handleResponse, and every other kind passes false. Owner, ticket and
 * kind are fixed at construction.
 */
package app.trading;

import app.presenter.DialogPresenter;
import app.reply.EvaluationResponse;
import app.trading.model.OrderRequest;

/**
 * Callback for ticket submission; every kind expects an EvaluationResponse.
 */
public final class TradeActionHandler implements DialogPresenter {

    public final int kind;

    public final TradingScreen owner;

    public final OrderRequest item;

    public TradeActionHandler(TradingScreen tradingScreen, OrderRequest ticket, int i) {
        this.kind = i;
        this.owner = tradingScreen;
        this.item = ticket;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                int i = TradingScreen.defaultCode;
                // The cast throws ClassCastException if the result is anything other than an
                // EvaluationResponse.
                this.owner.handleResponse((EvaluationResponse) obj, this.item.isRefresh());
                return;
            default:
                int i2 = TradingScreen.defaultCode;
                this.owner.handleResponse((EvaluationResponse) obj, false);
                return;
        }
    }
}
