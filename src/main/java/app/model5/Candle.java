/*
 * Holds one price bar of open, high, low and close prices, vwap, quantity, open and close times
 * and a date, and exposes it as a PriceBar whose timestamp is the open time. create copies every
 * field into a new Candle, and copySelf returns that copy; the LocalDate is shared, being
 * immutable.
 */
package app.model5;

import java.time.LocalDate;

import java.io.Serializable;

import app.finance.PriceBar;
import app.task2.DeepCopyable;

public class Candle extends DeepCopyable implements Serializable, PriceBar {
    private long id;
    private int qty;
    private int version;
    /**
     * Readable through getCloseTime, but unlike openTime it has no setter in this class.
     */
    private long closeTime;
    private long openTime;
    private LocalDate instrumentDate;
    private double vwap;
    private double open;
    private double close;
    private double low;
    private double high;

    public final long getCloseTime() {
        return this.closeTime;
    }

    public final long getOpenTime() {
        return this.openTime;
    }

    public final void setOpenTime(final long openTime) {
        this.openTime = openTime;
    }

    @Override
    public final double getLow() {
        return this.low;
    }

    @Override
    public final int getQty() {
        return this.qty;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final double getClose() {
        return this.close;
    }

    @Override
    public final LocalDate getDate() {
        return this.instrumentDate;
    }

    @Override
    public final double getVwap() {
        return this.vwap;
    }

    @Override
    public final long getTimestamp() {
        return this.openTime;
    }

    @Override
    public final double getHigh() {
        return this.high;
    }

    @Override
    public final double getOpen() {
        return this.open;
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }

    /**
     * A field added to Candle must also be copied here, or copies hold its default value.
     */
    @Override
    public final Candle create() {
        Candle obj = new Candle();
        obj.qty = this.qty;
        obj.vwap = this.vwap;
        obj.id = this.id;
        obj.version = this.version;
        obj.low = this.low;
        obj.high = this.high;
        obj.open = this.open;
        obj.close = this.close;
        obj.openTime = this.openTime;
        obj.closeTime = this.closeTime;
        obj.instrumentDate = this.instrumentDate;
        return obj;
    }
}
