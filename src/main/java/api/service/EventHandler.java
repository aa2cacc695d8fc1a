package api.service;

import app.concurrent.Promise;

/**
 * The market service (MarketService): reference data over the socket and the market REST calls.
 */
public interface EventHandler {

    Promise getMarketItems(int id);

    Promise getMarketDepth();

    Promise getMarketStatus();

    Promise getActiveOrders();

    Promise getMarketSummary();

    Promise getMarketTicker();

    Promise getMarketTrades();
}
