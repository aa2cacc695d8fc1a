package app.trading;

import app.presenter.DialogPresenter;
import app.adapter.Row;
import app.order2.Position;
import java.util.ArrayList;

/**
 * Kind 0 handles the contract chosen in the search dialog and contract updates (favourites).
 * Kind 2 only carries the screen for the depth view.
 */
public final class TradeResultHandler implements DialogPresenter {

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
                    if (obj instanceof Row) {
                        Position symbol = ((Row) obj).data;
                        if (symbol != null) {
                            int symbolId = symbol.getId();
                            // Works on a copy of the model, not on the live model.
                            OrderModel feed = (OrderModel) tradingScreen.controller.entry.create();
                            Position current = feed.getContract();
                            // Only a switch to a different contract resets the form, so reselecting
                            // the current contract keeps the entered price and amount.
                            if (current == null || current.getId() != symbolId) {
                                feed.itemGroup.listing.copyFrom(symbol);
                                // The order being entered is dropped, so the order must be
                                // re-entered for the new contract.
                                feed.orderSpec.order = null;
                                feed.orderSpec.orderItem = null;
                                feed.orderSpec.valid = true;
                                TradeController tradeController = (TradeController) tradingScreen.controller.getOwner();
                                tradingScreen.showProgress();
                                tradeController.refresh(feed).then(new SubmitOrderCallback(tradingScreen, feed, tradeController));
                            }
                        }
                    } else if (obj instanceof Position) {
                        // The incoming contract replaces any entry with the same id. The full
                        // contract list is then saved by the controller.
                        OrderModel feed2 = (OrderModel) tradingScreen.controller.entry.create();
                        Position symbol2 = (Position) obj;
                        feed2.positions.put(symbol2.getId(), symbol2);
                        ArrayList<Position> list = new ArrayList<>(feed2.positions.new ValueCollection());
                        TradeController controller = (TradeController) tradingScreen.controller.getOwner();
                        tradingScreen.showProgress();
                        controller.save(tradingScreen.controller.entry, list).then(new SubmitOrderCallback(tradingScreen, feed2, controller));
                    }
                }
                return;
            default:
                // Kind 2 only carries the screen for the depth view's clicks; it gets no result.
                return;
        }
    }
}
