/*
 * State entry for the performances screen. It resolves its colors and empty-label text from
 * resources at construction, starts with HistoryPeriod.D7, and owns an OrderSubscriber that the
 * controller attaches to a performance group. ratesByCode and currency stay null until
 * PerformancesController.onPrepare fills them. Copies made by create() and createInstance() carry
 * over the entry fields, period, name map and subscriber, and buildChart turns chart entries into
 * a configured k0.ca.m using these colors.
 */
package app.customer.login;

import android.graphics.drawable.Drawable;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;
import java.util.Map;

import app.system.ComponentFactory;
import app.data.StateEntry;
import app.model2.Currency;
import app.model2.LocalizedName;
import app.order.HistoryPeriod;
import app.order.api.Request;
import app.res.ResourceUtils;
import trading.event.OrderSubscriber;

public class PerformancesModel extends StateEntry {

    public final int colorAccent;
    public final int colorBase;
    public final int colorSoft;
    public final int colorDim;
    public final int colorBorder;
    public final int colorHighlight;
    public final int colorText;
    public final int colorAlert;
    public final int colorNeutral;
    public final int colorHigh;
    public final int colorStrong;
    public final int colorMid;
    public final int colorLow;
    public final int colorSubtle;
    public final int colorSelected;
    /**
     * Shown by LocalizedNameFormatter for an instrument that has no name in ratesByCode.
     */
    public final String emptyLabel;
    public final int colorDefault;
    public HistoryPeriod selectedPeriod;
    /**
     * Keyed by instrument id and read by LocalizedNameFormatter.
     */
    public Map<Short, LocalizedName> ratesByCode;
    /**
     * Final, so a copy keeps whatever copyValue returns for the source's holder. The controller
     * locks on it while attaching or detaching.
     */
    public final OrderSubscriber dataHolder;
    /**
     * Used by LabelFormatter for money labels, and null until onPrepare runs.
     */
    public Currency currency;

    public PerformancesModel() {
        this.colorHigh = ResourceUtils.getColor(R.color.f6);
        this.colorMid = ResourceUtils.getColor(R.color.d5);
        this.colorLow = ResourceUtils.getColor(R.color.d6);
        this.colorNeutral = ResourceUtils.getColor(R.color.d7);
        this.colorAccent = ResourceUtils.getColor(R.color.d8);
        this.colorBorder = ResourceUtils.getColor(R.color.d9);
        this.colorText = ResourceUtils.getColor(R.color.d_);
        this.colorHighlight = ResourceUtils.getColor(R.color.da);
        this.colorSubtle = ResourceUtils.getColor(R.color.db);
        this.colorDim = ResourceUtils.getColor(R.color.dc);
        this.colorStrong = ResourceUtils.getColor(R.color.de);
        this.colorSoft = ResourceUtils.getColor(R.color.dd);
        this.colorBase = ResourceUtils.getColor(R.color.d3);
        this.colorAlert = ResourceUtils.getColor(R.color.df);
        this.colorSelected = ResourceUtils.getColor(R.color.di);
        this.colorDefault = ResourceUtils.getColor(R.color.d4);
        this.emptyLabel = ResourceUtils.getString(R.string.fx);
        this.selectedPeriod = HistoryPeriod.D7;
        this.dataHolder = new OrderSubscriber();
    }

    /**
     * The colors and the empty label are final, so the copy re-reads them from resources instead
     * of taking them from v.
     */
    public PerformancesModel(PerformancesModel v) {
        this.colorHigh = ResourceUtils.getColor(R.color.f6);
        this.colorMid = ResourceUtils.getColor(R.color.d5);
        this.colorLow = ResourceUtils.getColor(R.color.d6);
        this.colorNeutral = ResourceUtils.getColor(R.color.d7);
        this.colorAccent = ResourceUtils.getColor(R.color.d8);
        this.colorBorder = ResourceUtils.getColor(R.color.d9);
        this.colorText = ResourceUtils.getColor(R.color.d_);
        this.colorHighlight = ResourceUtils.getColor(R.color.da);
        this.colorSubtle = ResourceUtils.getColor(R.color.db);
        this.colorDim = ResourceUtils.getColor(R.color.dc);
        this.colorStrong = ResourceUtils.getColor(R.color.de);
        this.colorSoft = ResourceUtils.getColor(R.color.dd);
        this.colorBase = ResourceUtils.getColor(R.color.d3);
        this.colorAlert = ResourceUtils.getColor(R.color.df);
        this.colorSelected = ResourceUtils.getColor(R.color.di);
        this.colorDefault = ResourceUtils.getColor(R.color.d4);
        this.emptyLabel = ResourceUtils.getString(R.string.fx);
        this.selectedPeriod = HistoryPeriod.D7;
        // Copies the base entry fields first; the period, name map and subscriber are then taken
        // from v explicitly. The copy's period is therefore v's, not the D7 default set above.
        StateEntry.copyFields(v, this);
        this.selectedPeriod = v.selectedPeriod;
        this.ratesByCode = copyMap(v.ratesByCode, false);
        this.dataHolder = copyValue(v.dataHolder, false);
    }

    @Override
    public final Request create() {
        return new PerformancesModel(this);
    }

    @Override
    public final Request createInstance() {
        return new PerformancesModel(this);
    }

    /**
     * selected picks colorSelected over colorDefault, is stored in B, and makes
     * ValueLabelFormatter show ROI instead of MDD.
     */
    public final k0.ca.m buildChart(Drawable drawable, ArrayList<k0.ca.k> entries, boolean selected) {

        k0.ca.m chart = new k0.ca.m(entries);

        int co;
        if (selected) {
            co = this.colorSelected;
        } else {
            co = this.colorDefault;
        }
        chart.q0(co);
        chart.v = false;

        chart.F = k0.ja.f.c(3.0f);

        chart.I = new app.system.SharedCallbacks(16);

        chart.k = false;

        chart.y = drawable;

        chart.G = k0.ja.f.c(2.0f);

        chart.B = selected;

        // D may be null on a fresh object. It is created if needed and then cleared, so it ends up
        // holding exactly the one chosen color.
        if (chart.D == null) {
            chart.D = new ArrayList<>();
        }

        chart.D.clear();
        chart.D.add(co);

        chart.C = k0.ca.m.a.HORIZONTAL_BEZIER;

        chart.f_3 = new ValueLabelFormatter(selected);

        return chart;
    }

}
