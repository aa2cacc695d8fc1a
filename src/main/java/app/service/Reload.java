package app.service;

import app.collect.ObjectList;
import app.concurrent.Promise;
import app.market.ChartCache;
import app.market.DepthHub;
import app.market.EvaluationHub;
import app.market.RateHub;
import app.market.TickHub;
import app.order.Timeframe;

/**
 * The pricing service (PricingFeed): live quotes, depth, ticks, charts, rates and evaluations over
 * the socket, and chart and tick history over REST.
 */
public interface Reload {

    Promise<ChartCache> subscribeChart(int contractId, Timeframe chartType, int limit);

    Promise subscribeInstrument(ObjectList objSymbols);

    void unsubscribeInstrument(ObjectList objSymbols);

    Promise<EvaluationHub> subscribeStatus();

    Promise<DepthHub> subscribeQuote(int contractId);

    Promise<RateHub> subscribeSummary();

    Promise<TickHub> subscribeDepth(int contractId, int limit);

    Promise fetchContractData(int contractId, Long lastRowId, int lastLimit);

    Promise fetchChartHistory(Timeframe chartType, int contractId, Long lastRowId, int lastLimit);
}
