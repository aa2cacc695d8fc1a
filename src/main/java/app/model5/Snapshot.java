/*
 * Holds one market tick with last, opening, pre-closing, high, low, bid and ask prices, last and
 * total quantities, a tick time and a date string, and presents it as a PriceBar built from the
 * last price alone. create copies all twelve fields into a new Snapshot, and copySelf returns that
 * copy.
 */
package app.model5;

import java.time.LocalDate;

import java.io.Serializable;
import java.math.BigDecimal;

import app.system.ComponentFactory;
import app.finance.PriceBar;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class Snapshot extends DeepCopyable implements Serializable, PriceBar {
    private long id;
    private long tickTime;
    private BigDecimal openingPrice;
    private BigDecimal preClosingPrice;
    private BigDecimal lastPrice;
    private BigDecimal highPrice;
    private BigDecimal lowPrice;
    private BigDecimal askPrice;
    private BigDecimal bidPrice;
    private int lastQty;
    private String instrumentDate;
    private int totalQty;

    public final BigDecimal getLastPrice() {
        return this.lastPrice;
    }

    public final BigDecimal getPreClosingPrice() {
        return this.preClosingPrice;
    }

    /**
     * Open, high, low and close all return lastPrice, not the highPrice, lowPrice or openingPrice
     * fields; lastPrice must be non-null, as doubleValue is called on it.
     */
    @Override
    public final double getLow() {
        return this.lastPrice.doubleValue();
    }

    @Override
    public final int getQty() {
        return this.lastQty;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final double getClose() {
        return this.lastPrice.doubleValue();
    }

    /**
     * Returns null whatever is held; instrumentDate here is a String and is not used.
     */
    @Override
    public final LocalDate getDate() {
        return null;
    }

    /**
     * Always zero, as no vwap value is kept.
     */
    @Override
    public final double getVwap() {
        return (double) 0;
    }

    @Override
    public final long getTimestamp() {
        return this.tickTime;
    }

    @Override
    public final double getHigh() {
        return this.lastPrice.doubleValue();
    }

    @Override
    public final double getOpen() {
        return this.lastPrice.doubleValue();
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
    public final Snapshot create() {
        Snapshot obj = new Snapshot();
        obj.id = this.id;
        obj.lastQty = this.lastQty;
        obj.totalQty = this.totalQty;
        obj.tickTime = this.tickTime;
        obj.lowPrice = this.lowPrice;
        obj.highPrice = this.highPrice;
        obj.bidPrice = this.bidPrice;
        obj.askPrice = this.askPrice;
        obj.lastPrice = this.lastPrice;
        obj.openingPrice = this.openingPrice;
        obj.preClosingPrice = this.preClosingPrice;
        obj.instrumentDate = this.instrumentDate;
        return obj;
    }

}
