/*
 * Labels a chart entry with a percentage taken from the DailyReturn in its b field: ROI when
 * selected, MDD otherwise. Any other payload type fails the cast.
 */
package app.customer.login;

import app.format2.NumberFormatter;
import app.trading.model.DailyReturn;

public final class ValueLabelFormatter extends k0.da.e {

    public final boolean selected;

    public ValueLabelFormatter(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final String b(k0.ca.k r) {
        DailyReturn dailyReturn = (DailyReturn) r.b;
        return NumberFormatter.percentSpan(selected ? dailyReturn.getRoi() : dailyReturn.getMdd()).toString();
    }

}
