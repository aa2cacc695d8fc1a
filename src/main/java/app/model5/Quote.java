/*
 * Bid and ask prices for one currency pair id; create and copySelf each set the same three fields
 * on a new Quote.
 */
package app.model5;

import java.io.Serializable;
import java.math.BigDecimal;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

public class Quote extends DeepCopyable implements Serializable {
    private BigDecimal bidPrice;
    private BigDecimal askPrice;
    private short currencyPairId;

    public final BigDecimal getAskPrice() {
        return this.askPrice;
    }

    public final BigDecimal getBidPrice() {
        return this.bidPrice;
    }

    public final short getCurrencyPairId() {
        return this.currencyPairId;
    }

    @Override
    public final String toString() {
        final int ignored = StringUtils.ZERO;
        return ComponentFactory.join(this.getClass().getSimpleName(), "[", "]");
    }

    /**
     * Repeats create's assignments rather than calling it, so a new field must be added to both;
     * the BigDecimal prices are shared between copies, and their immutability lets no change pass
     * from one to the other.
     */
    @Override
    public final DeepCopyable copySelf() {
        Quote obj = new Quote();
        obj.bidPrice = this.bidPrice;
        obj.askPrice = this.askPrice;
        obj.currencyPairId = this.currencyPairId;
        return obj;
    }

    @Override
    public final Object create() {
        Quote obj = new Quote();
        obj.bidPrice = this.bidPrice;
        obj.askPrice = this.askPrice;
        obj.currencyPairId = this.currencyPairId;
        return obj;
    }

}
