package app.trader.order;

/** Handed to {@code TradeUtils.init} once, at start. */
public interface InitHandler {
}
