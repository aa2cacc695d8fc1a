package app.trading;

import app.data.ResultCallback;
import app.collect.IdMap;
import app.collect.IdMapBase;
import app.collect.ValueList;
import app.market.SymbolEvent;
import app.mvc.BaseController;
import app.orderform.OrderFormState;
import app.results.StatusResult;
import app.symbol.Symbol;

/**
 * Kind 0 handles symbol selection events and symbol updates. Every other kind forwards a
 * StatusResult status to the screen.
 */
public final class TradeResultHandler implements ResultCallback {

    public final int kind;

    public final TradingScreen owner;

    public TradeResultHandler(TradingScreen tradingScreen, int i) {
        this.kind = i;
        this.owner = tradingScreen;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                int i = TradingScreen.defaultCode;
                TradingScreen tradingScreen = this.owner;
                // Ignored until the screen is ready, and for null results.
                if (tradingScreen.isReady() && obj != null) {
                    if (obj instanceof SymbolEvent) {
                        Symbol symbol = ((SymbolEvent) obj).symbol;
                        if (symbol != null) {
                            int symbolId = symbol.getId();
                            // Works on a snapshot of the model, not on the live model.
                            OrderModel feed = (OrderModel) tradingScreen.controller.entry.snapshot();
                            Symbol current = feed.getSymbol();
                            OrderFormState formState = feed.formState;
                            // Only a switch to a different symbol resets the form, so reselecting
                            // the current symbol keeps the entered price and amount.
                            if (current.getKey() != symbolId) {
                                feed.symbolInput.value.set(feed.symbolById(symbolId));
                                // Price and amount are cleared and marked as needed, and
                                // confirmation is dropped, so the order must be re-entered for the
                                // new symbol.
                                formState.lastPrice = null;
                                formState.needsPrice = true;
                                formState.lastAmount = null;
                                formState.needsAmount = true;
                                formState.confirmed = false;
                                TradeController tradeController = (TradeController) tradingScreen.node.getOwner();
                                tradingScreen.showProgress();
                                tradeController.reloadSymbol(feed).then(new SymbolChangeCallback(tradingScreen, feed, tradeController));
                            }
                        }
                    } else if (obj instanceof Symbol) {
                        // The incoming symbol replaces any entry with the same id. The full symbol
                        // list is then pushed to the controller.
                        OrderModel feed2 = ((OrderModel) tradingScreen.controller.entry).snapshot();
                        IdMap<Symbol> symbols = feed2.symbols;
                        Symbol symbol2 = (Symbol) obj;
                        symbols.put(symbol2.getId(), symbol2);
                        IdMapBase.Values values = symbols.new Values();
                        ValueList list = new ValueList<>(values);
                        BaseController controller = (TradeController) tradingScreen.node.getOwner();
                        tradingScreen.showProgress();
                        controller.update(tradingScreen.controller.entry, list).then(new SymbolListCallback(tradingScreen, feed2));
                    }
                }
                return;
            default:
                int i2 = TradingScreen.defaultCode;
                this.owner.onStatus(((StatusResult) obj).status);
                return;
        }
    }
}
