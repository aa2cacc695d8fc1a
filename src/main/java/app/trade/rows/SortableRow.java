/*
 * Orders position rows by the sort state stored in the row, comparing either the held ticker's
 * last price or its relative or absolute change. Ties are broken by the Position's unit. Only this
 * row's sortMode is read; the other row's is ignored.
 */
package app.trade.rows;

import java.math.BigDecimal;

import app.finance.ProfitCalc;
import app.model5.Ticker;
import app.order2.Position;
import app.order2.TradingPreferences;
import app.sort.SortState;
import k0.thread.Comparisons;

public final class SortableRow implements Comparable {

    public Position order;
    /**
     * Set by the caller before sorting. When it is null, compareTo reports every pair as equal.
     */
    public SortState sortMode;
    public TradingPreferences kind;
    /**
     * Ticker from a previous bind. PositionAdapter reads its last price to decide on a flash and
     * then clears it.
     */
    public Ticker marketValue;
    /**
     * Current ticker for the position. When it is null, its price and change count as null in
     * sorting.
     */
    public Ticker holding;

    public SortableRow() {

    }

    public SortableRow(Position order, TradingPreferences kind) {
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compareTo(Object o) {
        final SortableRow other = (SortableRow) o;
        final SortState sortMode = this.sortMode;

        if (sortMode == null) {
            return 0;
        }

        int result = 0;
        SortState.SortOrder order = sortMode.order;

        SortState.SortMode byWhat = sortMode.mode;

        // DEFAULT skips straight to the unit tie-break.
        if (order != SortState.SortOrder.DEFAULT) {

            // compare by price
            if (order == SortState.SortOrder.PRICE_ASC ||
                    order == SortState.SortOrder.PRICE_DESC) {

                final BigDecimal thisPrice = holding == null ? null : holding.getLastPrice();
                final BigDecimal otherPrice = other.holding == null ? null : other.holding.getLastPrice();

                if (order == SortState.SortOrder.PRICE_ASC) {
                    result = Comparisons.compareBigDecimals(thisPrice, otherPrice, true, true);
                } else {
                    result = Comparisons.compareBigDecimals(thisPrice, otherPrice, false, false);
                }

            } else {

                // Any order other than the price ones compares changes: the relative difference
                // when the mode is RATIO, else the absolute difference. VALUE_ASC passes true to
                // both flags of compareBigDecimals, and the other orders pass false.
                if (byWhat == SortState.SortMode.RATIO) {

                    BigDecimal thisProfitRatio = holding == null ? null : ProfitCalc.relativeDifference(holding);
                    BigDecimal otherProfitRatio = other.holding == null ? null : ProfitCalc.relativeDifference(other.holding);

                    if (order == SortState.SortOrder.VALUE_ASC) {
                        result = Comparisons.compareBigDecimals(thisProfitRatio, otherProfitRatio, true, true);
                    } else {
                        result = Comparisons.compareBigDecimals(thisProfitRatio, otherProfitRatio, false, false);
                    }

                } else {
                    BigDecimal thisProfit = holding == null ? null : ProfitCalc.difference(holding);
                    BigDecimal otherProfit = other.holding == null ? null : ProfitCalc.difference(other.holding);

                    if (order == SortState.SortOrder.VALUE_ASC) {
                        result = Comparisons.compareBigDecimals(thisProfit, otherProfit, true, true);
                    } else {
                        result = Comparisons.compareBigDecimals(thisProfit, otherProfit, false, false);
                    }
                }
            }
        }

        // Equal keys fall back to comparing the Position units, so rows with equal prices still
        // get a settled order. This reads order.unit and so needs a non-null Position on both
        // rows.
        if (result == 0) {
            result = Comparisons.compareInts(this.order.unit, other.order.unit);
        }

        return result;
    }
}
