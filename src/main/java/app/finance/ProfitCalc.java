/*
 * Computes price change from a ticker: the absolute change and the change ratio of the last price
 * against the previous close. Both return null when the ticker or last price is null or the
 * previous close is not positive. A static pool of 16 PoolSlot objects is created when the class
 * loads.
 */
package app.finance;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.model5.Ticker;
import k0.thread.MapUtils;
import k0.thread.NumberUtils;

public final class ProfitCalc {
    public static final PoolSlot[] pool;

    public static BigDecimal difference(Ticker ticker) {
        if (ticker == null)
            return null;
        final BigDecimal open = ticker.getLastPrice();
        final BigDecimal close = ticker.getPreClosingPrice();
        if (open != null && NumberUtils.isPositive(close)) return open.subtract(close);
        return null;
    }

    public static BigDecimal relativeDifference(Ticker ticker) {
        if (ticker == null)
            return null;
        final BigDecimal open = ticker.getLastPrice();
        final BigDecimal close = ticker.getPreClosingPrice();
        if (open != null && NumberUtils.isPositive(close)) {
            // The ratio keeps four decimals, rounded half up: a last price of 105 over a previous
            // close of 100 gives 0.0500, and a drop gives a negative ratio.
            return open.subtract(close).divide(close, 4, RoundingMode.HALF_UP);
        }
        return null;
    }

    static {
        pool = new PoolSlot[16];
        for (int i = 0; i < 16; i++) {
            pool[i] = new PoolSlot(0);
        }
    }

    public static class PoolSlot {
        public PoolSlot(int i) {
            this();
        }

        private PoolSlot() {
            MapUtils.newCache(128);
        }
    }
}
