/*
 * Lazily builds and caches one MarketCacheService and one TradingResult, each in its own
 * AtomicReference, so concurrent callers end up sharing one instance. A caller that finds the slot
 * empty builds a candidate and tries a compare-and-set; if another thread won first, the candidate
 * is dropped and the stored one returned. The service argument matters only to the call that
 * builds the instance, and later calls ignore it.
 */
package app.task2;

import java.util.concurrent.atomic.AtomicReference;

import api.market.MarketService;
import app.model.MarketCacheService;
import app.result.TradingResult;
import app.trading2.TradingService2;

public class LazyHolder {
    public final AtomicReference<MarketCacheService> descriptorRef = new AtomicReference<>();
    public final AtomicReference<TradingResult> resultRef = new AtomicReference<>();

    public final MarketCacheService getOrCreateDescriptor(MarketService service) {
        AtomicReference ref = this.descriptorRef;
        MarketCacheService existing = (MarketCacheService) ref.get();
        if (existing != null) {
            return existing;
        } else {
            MarketCacheService created = new MarketCacheService(service);

            boolean stored;
            MarketCacheService current;
            do {
                // A failed swap ends the loop once the slot holds a value; if the slot is null
                // again, the swap is retried with the same candidate.
                stored = ref.compareAndSet(null, created);
                if (stored) {
                    break;
                }

                current = (MarketCacheService) ref.get();
            } while (current == null);

            // The slot is reread rather than returning created, so a losing thread gets the
            // winner's instance.
            return (MarketCacheService) ref.get();
        }
    }

    public final TradingResult getOrCreateResult(TradingService2 service) {
        AtomicReference ref = this.resultRef;
        TradingResult existing = (TradingResult) ref.get();
        if (existing != null) {
            return existing;
        } else {
            TradingResult created = new TradingResult(service);

            boolean stored;
            TradingResult current;
            do {
                stored = ref.compareAndSet(null, created);
                if (stored) {
                    break;
                }

                current = (TradingResult) ref.get();
            } while (current == null);

            // Same pattern as above: a losing thread returns the TradingResult another thread
            // stored.
            return (TradingResult) ref.get();
        }
    }
}
