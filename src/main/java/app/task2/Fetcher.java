package app.task2;

import app.concurrent.Promise;
import app.result.TradingResult;
import app.trading2.TradingService2;
import trading.event.QuotationResponse;

/**
 * Loads the account's quote levels and usage limit once per fetch: it subscribes to the quote-level
 * channel and fills the service's TradingResult from the snapshot reply. Later QUOTE_LEVEL pushes
 * keep that result current.
 */
public final class Fetcher extends Deferred {

    public final TradingService2 service;

    public Fetcher(TradingService2 service) {
        super("service.cache.quote-level");
        this.service = service;
    }

    public final TradingResult result() {
        return service.tracker.getOrCreateResult(service);
    }

    @Override
    public final void start(final Deferred.Completion completion) {
        service.subscribeQuoteLevel().addCallback(new Promise.Callback() {
            @Override
            public void onComplete(Promise promise) {
                try {
                    QuotationResponse response = ((app.response.QuoteResult) promise.get()).quotation;
                    if (response != null) {
                        result().state = TradingResult.State.from(response);
                    }
                    completion.complete();
                    state = new Deferred.Snapshot(true);
                } catch (Throwable any) {
                    completion.completeExceptionally(any);
                    state = new Deferred.Snapshot(false);
                }
            }
        });
    }
}
