/*
 * Turns a chart axis value into a label in one of two ways, chosen by kind. Kind 0 uses a whole,
 * non-negative value as an index into a list of DailyReturn and shows that item's date; any other
 * kind formats the value in the currency of a PerformancesModel.
 */
package app.customer.login;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.format2.HalfUpFormatter;
import k0.thread.ListUtils;
import app.trading.model.DailyReturn;

public final class LabelFormatter extends k0.da.e {
    public final int kind;
    /**
     * Holds an ArrayList of DailyReturn when kind is 0 and a PerformancesModel otherwise. A
     * mismatch fails the cast in a().
     */
    public final Object source;

    public LabelFormatter(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final String a(float f) {
        switch (this.kind) {
            case 0:
                String n = "";
                int i = (int) f;
                if (!(f != ((float) i) || f < 0.0f)) {
                    DailyReturn dailyReturn = (DailyReturn) ListUtils.getOrNull(i, (ArrayList) this.source);
                    if (dailyReturn != null) {
                        n = dailyReturn.getDate();
                    }
                }
                return n;
            default:
                return HalfUpFormatter.INSTANCE.formatByPrecision(BigDecimal.valueOf((double) f), ((PerformancesModel) this.source).currency);
        }
    }
}
