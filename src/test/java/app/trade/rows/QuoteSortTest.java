/*
 * Checks the ordering of SortableRow, which compares by a shared SortState. Each row carries a
 * unit and an optional Ticker parsed from JSON. Rows sort by last price, change or change ratio,
 * with missing figures last and ties broken by unit.
 */
package app.trade.rows;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.model5.Ticker;
import app.order2.Position;
import app.sort.SortState;

public class QuoteSortTest {

    /**
     * A null quote leaves holding null, which is how a row with no figures at all is made.
     */
    private static SortableRow row(int unit, String quote, SortState state) {
        SortableRow row = new SortableRow();
        row.order = new Position();
        row.order.unit = unit;
        row.sortMode = state;
        row.holding = quote == null ? null : new Gson().fromJson(quote, Ticker.class);
        return row;
    }

    /**
     * All five rows share one SortState, so order and mode are set once. The result spells the
     * units in sorted order.
     */
    private static String sorted(SortState.SortOrder order, SortState.SortMode mode) {
        SortState state = new SortState();
        state.order = order;
        state.mode = mode;
        List<SortableRow> rows = new ArrayList<>();
        rows.add(row(5, "{\"lastPrice\":110,\"preClosingPrice\":0}", state));
        rows.add(row(3, "{\"lastPrice\":600,\"preClosingPrice\":580}", state));
        rows.add(row(1, "{\"lastPrice\":105,\"preClosingPrice\":100}", state));
        rows.add(row(4, null, state));
        rows.add(row(2, "{\"lastPrice\":90,\"preClosingPrice\":80}", state));
        Collections.sort(rows);
        StringBuilder units = new StringBuilder();
        for (SortableRow r : rows) {
            units.append(r.order.unit);
        }
        return units.toString();
    }

    @Test
    public void quotesSortByPriceChangeOrRatioWithMissingFiguresLastAndTiesByUnit() {
        // prices 105, 90, 600, 110, none; change 5, 10, 20, none, none; ratio .05, .125, .0345
        assertEquals("12345", sorted(SortState.SortOrder.DEFAULT, SortState.SortMode.VALUE));
        // Ascending price gives 90, 105, 110, 600, with unit 4's missing price last.
        assertEquals("21534", sorted(SortState.SortOrder.PRICE_ASC, SortState.SortMode.VALUE));
        // A price order ignores the mode: descending price under RATIO still gives 600, 110, 105,
        // 90, then unit 4.
        assertEquals("35124", sorted(SortState.SortOrder.PRICE_DESC, SortState.SortMode.RATIO));
        // Ascending change gives 5, 10, 20. Unit 5 has a previous close of 0 and unit 4 has no
        // quote, so both are missing and follow in unit order.
        assertEquals("12345", sorted(SortState.SortOrder.VALUE_ASC, SortState.SortMode.VALUE));
        // Descending change gives 20, 10, 5, and the missing figures still come last rather than
        // first.
        assertEquals("32145", sorted(SortState.SortOrder.VALUE_DESC, SortState.SortMode.VALUE));
        // Ascending ratio gives 0.0345, 0.05, 0.125, that is units 3, 1, 2, then 4 and 5.
        assertEquals("31245", sorted(SortState.SortOrder.VALUE_ASC, SortState.SortMode.RATIO));
        // Descending ratio reverses only the present figures, giving 2, 1, 3, with 4 and 5 still
        // last.
        assertEquals("21345", sorted(SortState.SortOrder.VALUE_DESC, SortState.SortMode.RATIO));
    }
}
