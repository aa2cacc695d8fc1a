/*
 * Holds one contract's market tick: limit, last, pre-settle, opening, pre-closing, high, low, bid
 * and ask prices, last, total and position quantities, a position trend, change value and rate,
 * ids, a tick time and a date string. Thirteen fields have getters; instrumentId, id, tickTime,
 * lastQty, positionTrend, instrumentDate, changeValue and changeRate have none here. Unlike
 * Snapshot it is not a PriceBar. create copies all twenty-one fields into a new Ticker, and
 * copySelf returns that copy.
 */
package app.model5;

import java.io.Serializable;
import java.math.BigDecimal;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class Ticker extends DeepCopyable implements Serializable {
    /**
     * instrumentId is a short and contractId an int; both are copied, but only contractId can be
     * read.
     */
    private short instrumentId;
    private long id;
    private long tickTime;
    private int contractId;
    private BigDecimal limitUpPrice;
    private BigDecimal limitDownPrice;
    private BigDecimal lastPrice;
    private BigDecimal preSettlePrice;
    private BigDecimal openingPrice;
    private BigDecimal preClosingPrice;
    private BigDecimal highPrice;
    private BigDecimal lowPrice;
    private BigDecimal bidPrice;
    private BigDecimal askPrice;
    private int lastQty;
    private int totalQty;
    private int positionQty;
    private long positionTrend;
    private String instrumentDate;
    private BigDecimal changeValue;
    private BigDecimal changeRate;

    public final int getContractId() {
        return this.contractId;
    }

    public final BigDecimal getHighPrice() {
        return this.highPrice;
    }

    public final BigDecimal getBidPrice() {
        return this.bidPrice;
    }

    public final BigDecimal getAskPrice() {
        return this.askPrice;
    }

    public final BigDecimal getLastPrice() {
        return this.lastPrice;
    }

    public final BigDecimal getLimitDownPrice() {
        return this.limitDownPrice;
    }

    public final BigDecimal getLimitUpPrice() {
        return this.limitUpPrice;
    }

    public final BigDecimal getLowPrice() {
        return this.lowPrice;
    }

    public final BigDecimal getOpeningPrice() {
        return this.openingPrice;
    }

    public final int getPositionQty() {
        return this.positionQty;
    }

    public final BigDecimal getPreClosingPrice() {
        return this.preClosingPrice;
    }

    public final BigDecimal getPreSettlePrice() {
        return this.preSettlePrice;
    }

    public final int getTotalQty() {
        return this.totalQty;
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

    /**
     * Assignments run in no particular field order, so check the field list when adding one;
     * prices are shared BigDecimal values, which are immutable.
     */
    @Override
    public final Ticker create() {
        Ticker obj = new Ticker();
        obj.id = this.id;
        obj.lastQty = this.lastQty;
        obj.totalQty = this.totalQty;
        obj.tickTime = this.tickTime;
        obj.bidPrice = this.bidPrice;
        obj.askPrice = this.askPrice;
        obj.lowPrice = this.lowPrice;
        obj.highPrice = this.highPrice;
        obj.lastPrice = this.lastPrice;
        obj.changeRate = this.changeRate;
        obj.contractId = this.contractId;
        obj.positionQty = this.positionQty;
        obj.changeValue = this.changeValue;
        obj.instrumentId = this.instrumentId;
        obj.limitUpPrice = this.limitUpPrice;
        obj.openingPrice = this.openingPrice;
        obj.positionTrend = this.positionTrend;
        obj.instrumentDate = this.instrumentDate;
        obj.preSettlePrice = this.preSettlePrice;
        obj.limitDownPrice = this.limitDownPrice;
        obj.preClosingPrice = this.preClosingPrice;
        return obj;
    }

}
