/*
 * Walks a cache map and unsubscribes each entry whose matches check passes, with the work chosen
 * by kind. Kind 0 handles the chart caches of a PricingFeed, kind 1 its rate hubs keyed by an
 * Integer instrument id, and any other value handles quote groups keyed by Long on a
 * TradingService2. The owner is cast according to kind, so an owner of the wrong type throws
 * ClassCastException.
 */
package app.market.request;

import java.util.function.BiConsumer;

import k0.api.ApiClient;
import app.market.ChartCache;
import app.market.RateHub;
import app.order.Timeframe;
import app.task2.Expirable;
import trading.event.QuoteGroup;
import app.trading2.TradingService2;

public final class DispatchConsumer implements BiConsumer {

	// Selects which owner callback this consumer runs
	public final int kind;
	public final ApiClient owner;

	public DispatchConsumer(ApiClient owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void accept(Object key, Object value) {
		switch (kind) {
			// Chart values carry their own id and timeframe, so the key is not used here.
			case 0: {
				final PricingFeed feed = (PricingFeed) owner;
				final ChartCache chartCache = (ChartCache) value;
				final int id2 = chartCache.id2;
				final Timeframe chartType = chartCache.chartType;
				final int batchSize = chartCache.batchSize;
				if (chartCache.matches(chartType.encode(id2)) &&
						chartCache.batchSize >= batchSize) {
					feed.unsubscribeChart(chartCache.id2, chartType);
				}
				return;
			}
			case 1: {
				final PricingFeed feed = (PricingFeed) owner;
				final Integer instrumentId = (Integer) key;
				final Expirable summaryEntry = (RateHub) value;
				if (summaryEntry.matches(instrumentId.intValue())) {
					feed.unsubscribeSummary();
				}
				return;
			}
			default: {
				final TradingService2 service = (TradingService2) owner;
				final Long groupId = (Long) key;
				final Expirable quoteGroup = (QuoteGroup) value;
				if (quoteGroup.matches(groupId)) {
					service.unsubscribeExecution(groupId);
				}
				return;
			}
		}
	}

}
