/*
 * Labels a chart axis with instrument names. A whole, non-negative value indexes entries of
 * InstrumentPosition, and that entry's instrument id is looked up in the model's ratesByCode and
 * localized for the stored locale.
 */
package app.customer.login;

import java.util.ArrayList;
import java.util.Locale;

import app.model2.LocalizedName;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.trading.model.InstrumentPosition;

public final class LocalizedNameFormatter extends k0.da.e {

    public final PerformancesModel model;

    public final ArrayList entries;

    public final Locale locale;

    public LocalizedNameFormatter(PerformancesModel model, ArrayList arrayList, Locale locale) {
        this.model = model;
        this.entries = arrayList;
        this.locale = locale;
    }

    @Override
    public final String a(float position) {

        String n = "";
        int index = (int) position;

        if (!(position != (float) index || position < 0.0f)) {

            // A null from getOrNull leaves the label empty.
            InstrumentPosition entry = (InstrumentPosition) ListUtils.getOrNull(index, entries);

            if (entry != null) {

                short instrumentId = entry.getInstrumentId();
                PerformancesModel performanceData = this.model;
                // The short id is boxed to Short to match the map's key type. ratesByCode is
                // filled by PerformancesController.onPrepare, and an id with no entry shows the
                // model's emptyLabel instead.
                LocalizedName name = MapUtils.getOrNull(performanceData.ratesByCode, instrumentId);

                if (name == null) {
                    return performanceData.emptyLabel;
                } else {
                    return name.localize(this.locale);
                }
            }

        }

        return n;
    }

}
