/*
 * Filter periods held as fixed day counts, turned into a millisecond window that ends at call
 * time, plus a name derived from the constant.
 */
package app.order;

import app.state.NamedItem;
import app.types.GenericPair;

/**
 * Cash-flow filter period, counted back from now.
 */
public enum Period implements NamedItem {
    LAST_WEEK(7),
    LAST_MONTH(30),
    LAST_THREE_MONTHS(90),
    ;

    public final int days;

    Period(int days) {
        this.days = days;
    }

    /** From and to, in epoch milliseconds. */
    public final GenericPair<Long, Long> toRange() {
        long now = System.currentTimeMillis();
        // The long literal keeps the product in long: LAST_THREE_MONTHS gives 7,776,000,000 ms,
        // which is beyond the int range.
        return new GenericPair<>(now - days * 86400000L, now);
    }

    @Override
    public final String getName() {
        // For example, LAST_WEEK yields "period_last_week".
        return "period_" + name().toLowerCase();
    }

    @Override
    public final int getText() {
        return 0;
    }
}
