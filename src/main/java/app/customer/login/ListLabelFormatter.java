/*
 * Labels a chart axis with dates: a whole, non-negative value is used as an index into items of
 * DateRatio, and anything else gives an empty string.
 */
package app.customer.login;

import java.util.ArrayList;

import k0.thread.ListUtils;
import app.trading.model.DateRatio;

public final class ListLabelFormatter extends k0.da.e {
    public final ArrayList items;

    public ListLabelFormatter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final String a(float f) {
        String str = "";
        int i = (int) f;
        // For example, 3.0 reads item 3, while 2.5, -1 or NaN give "". Values beyond the int range
        // saturate on the cast and fail the equality, so they give "" too.
        if (!(f != ((float) i) || f < 0.0f)) {
            DateRatio dateRatio = (DateRatio) ListUtils.getOrNull(i, this.items);
            if (dateRatio != null) {
                str = dateRatio.getDate();
            }
        }
        return str;
    }
}
