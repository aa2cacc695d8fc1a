/*
 * Holds one order book: an id, a quote time, a date string and lists of bid and ask price levels.
 * copySelf delegates to create, which copies the scalar fields and passes both lists through the
 * inherited copyList with true.
 */
package app.model5;

import java.io.Serializable;
import java.util.List;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class OrderBook extends DeepCopyable implements Serializable {
    private long id;
    private long quoteTime;
    private List<PriceLevel> bids;
    private List<PriceLevel> asks;
    private String instrumentDate;

    /**
     * Both getters return the stored list itself, so changes made through it reach this book.
     */
    public final List<PriceLevel> getAsks() {
        return this.asks;
    }

    public final List<PriceLevel> getBids() {
        return this.bids;
    }

    @Override
    public final String toString() {
        final int ignored = StringUtils.ZERO;
        return ComponentFactory.join(this.getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }

    @Override
    public final OrderBook create() {
        OrderBook obj = new OrderBook();
        obj.id = this.id;
        obj.quoteTime = this.quoteTime;
        obj.bids = copyList(bids, true);
        obj.asks = copyList(asks, true);
        obj.instrumentDate = this.instrumentDate;
        return obj;
    }
}
