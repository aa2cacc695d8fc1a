package app.trading.ui;

import app.model2.Currency;
import app.trading.model.Subscription;

/** One row of the subscription history: the subscription and the currency its fees are in. */
public final class PositionItem {
    public Subscription position;
    public Currency contract;
}
