/*
 * A serializable holder of one currency pair's rate, bid, ask and tick time; only the pair id has
 * a getter.
 */
package app.marketdata;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One currency-pair rate from the rate feed.
 */
public class Rate implements Serializable {

    private int currencyPairId;
    private BigDecimal rate;
    private BigDecimal bidPrice;
    private BigDecimal askPrice;
    private long tickTime;

    public final int getCurrencyPairId() {
        return currencyPairId;
    }
}
