/*
 * Checks that buildTotals turns an amounts map keyed by currency id into one dialog row per
 * currency, in id order. Each row's label is the currency name and its value is rounded half-up to
 * that currency's scale with grouping. An unknown id shows "---", and the result is null for no
 * amounts or when totals are hidden.
 */
package app.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.model2.Currency;
import app.trading.model.FeeSchedule;

@RunWith(RobolectricTestRunner.class)
public class AccountTotalsTest {

    private static final Gson GSON = new Gson();

    /**
     * The argument is pasted in as raw JSON, so "null" yields a schedule whose amounts field is
     * null.
     */
    private static FeeSchedule totals(String amounts) {
        return GSON.fromJson("{\"amounts\":" + amounts + "}", FeeSchedule.class);
    }

    @Test
    public void totalsListOneRowPerCurrencyByIdRoundedHalfUpToItsScale() {
        CustomerAccountState state = new CustomerAccountState(0);
        state.showTotals = true;
        // Gson turns the string keys into Byte ids; JPY has scale 0.
        state.currencies = GSON.fromJson("{\"1\":{\"id\":1,\"name\":\"USD\",\"scale\":2},"
                + "\"2\":{\"id\":2,\"name\":\"JPY\",\"scale\":0},\"3\":{\"id\":3,\"name\":\"HKD\",\"scale\":2}}",
                new TypeToken<Map<Byte, Currency>>() { }.getType());
        // Keys arrive as 3, 1, 2, and USD's amount is null.
        DialogModel rows = state.buildTotals(totals("{\"3\":1234.565,\"1\":null,\"2\":1500.5}"));
        StringBuilder text = new StringBuilder();
        for (ActionItem item : rows.items) {
            text.append(item.kind).append(' ').append(item.label).append(' ').append(item.value).append(';');
        }
        // Rows are ordered 1, 2, 3. Null USD shows 0.00 at scale 2, 1500.5 at scale 0 rounds up to
        // 1,501, and 1234.565 at scale 2 rounds to 1,234.57.
        assertEquals("1 USD 0.00;2 JPY 1,501;3 HKD 1,234.57;", text.toString());

        // An amount in a currency that the map does not hold is listed under its key, as "---".
        ActionItem unknown = state.buildTotals(totals("{\"4\":10}")).items.get(0);
        assertEquals("4 --- ---", unknown.kind + " " + unknown.label + " " + unknown.value);

        // An empty map, a null map and a null schedule all give no model.
        assertNull(state.buildTotals(totals("{}")));
        assertNull(state.buildTotals(totals("null")));
        assertNull(state.buildTotals(null));
        state.showTotals = false;
        // With showTotals off, even a valid amount gives null.
        assertNull(state.buildTotals(totals("{\"1\":5}")));
    }
}
