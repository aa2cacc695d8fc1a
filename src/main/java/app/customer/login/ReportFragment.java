/*
 * Renders an account performance report: it styles a line, pie, bar and combined chart once, then
 * redraws every metric text and all four charts from the PerformancesModel held in
 * controller.entry. onPrepare must run before any redraw, because it attaches a marker view to
 * each chart and sets the legend and button listeners. onStartResult registers this fragment as
 * the data holder's listener and onPreDestroy removes it. While registered, each onOrder call that
 * passes isReady triggers onLifecycleEvent, which rebuilds everything from the model rather than
 * from the response. Text views cache their last rendered value in their tag, so unchanged values
 * are not reformatted.
 */
package app.customer.login;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import app.action.ItemSelectAction;
import app.data.ComponentBase;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.model2.Currency;
import app.model2.LocalizedName;
import app.order.HistoryPeriod;
import app.order.ResultCode;
import app.selector.SelectorView;
import app.state.LifecycleEvent;
import k0.thread.CollectionUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.CopyUtils;
import app.trading.ClickDispatcher;
import app.trading.DurationFormatter;
import app.trading.model.AccountPerformance;
import app.trading.model.DailyReturn;
import app.trading.model.DateRatio;
import app.trading.model.InstrumentPosition;
import app.ui.orderbook.OrderBookRowView;
import app.ui.orderbook.TintedOrder;
import app.ui.util.ViewUtils;
import app.res.ResourceUtils;
import trading.event.OrderListener;
import trading.event.PerformanceGroup;
import trading.event.PerformanceResponse;

public class ReportFragment extends ComponentBase
        implements OrderListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Formats equity, average loss and average profit with a currency suffix, and formats counts
     * and averages with an explicit scale.
     */
    public final HalfUpFormatter numberFormatter = new HalfUpFormatter();
    /**
     * Formats net profit and floating P/L with a currency unit and supplies the sign-based text
     * color for those views and the ROI view.
     */
    public final RoundedFormatter percentFormatter = new RoundedFormatter();

    /**
     * Appended after the average trading lots figure shown in unitTextA.
     */
    public final String suffixA = ResourceUtils.getString(R.string.fr);

    /**
     * Appended after the average trading times figure shown in unitTextB.
     */
    public final String suffixB = ResourceUtils.getString(R.string.fy);

    /**
     * These strings are read in field initializers when the fragment is constructed, so
     * ResourceUtils must already resolve resources at that point.
     */
    public final String dayUnit = ResourceUtils.getString(R.string.fn);
    public final String hourUnit = ResourceUtils.getString(R.string.fq);
    public final String minuteUnit = ResourceUtils.getString(R.string.fv);
    public final String secondUnit = ResourceUtils.getString(R.string.g4);

    /**
     * The view fields are assigned outside this code; onPrepare and onLifecycleEvent dereference
     * them, so they must be set before either runs.
     */
    public ImageView loadingView;
    public ImageView contentView;
    public TextView messageText;

    public TextView emptyView;
    public TextView valueText;
    public TextView rateText;
    public TextView changeText;
    public TextView timeText;
    public TextView highText;
    public TextView lowText;
    public TextView totalText;
    public TextView unitTextA;
    public TextView unitTextB;
    public TextView marketCapText;
    public TextView supplyText;
    public TextView countText;
    public TextView countTwoText;
    public TextView openText;
    public TextView closeText;
    public TextView volumeText;
    public TextView rangeText;

    /**
     * onLifecycleEvent checks pieChart for null as its guard that the views still exist, then uses
     * the other charts without checking them.
     */
    public CombinedChart combinedChart;
    public k0.aa.c pieChart;
    public LineChart lineChart;
    public BarChart barChart;
    public SelectorView legendView;

    /**
     * Marker views created in onPrepare, one per chart. At the end of every redraw, pieRenderer
     * and combinedRenderer also receive the currency and the symbol map.
     */
    public OrderBookRowView barRenderer;
    public OrderBookRowView pieRenderer;
    public OrderBookRowView lineRenderer;
    public OrderBookRowView combinedRenderer;

    /**
     * The icon reflects whether pieChart is visible, and clicks are debounced by the listener set
     * in onPrepare.
     */
    public ImageView favoriteButton;

    public ReportFragment() {
    }

    /**
     * Only a strictly negative number gets the negative color. Zero and null both get the positive
     * color, so -0.01 shows as negative while 0 and a missing metric look positive.
     */
    public static int colorForSign(BigDecimal number) {
        if (number != null && number.signum() < 0)
            return NumberFormatter.negativeColor;
        else
            return NumberFormatter.positiveColor;
    }

    /**
     * Applies one shared set of values to the line, bar and combined charts, so a change here
     * affects all three; the pie chart gets its own values in onPrepare. A null chart is ignored.
     */
    public static void styleChart(k0.aa.a chart) {
        if (chart == null)
            return;

        // The pie chart receives the same string resource in onPrepare, so both styles show the
        // same text.
        chart.m = ResourceUtils.getString(R.string.fw);
        chart.h.a(9.0f);
        chart.h.F = k0.ba.i.a.BOTTOM;
        chart.g.setColor(ResourceUtils.getColor(R.color.f6));

        chart.E = false;
        chart.F = false;

        // Dash pattern of 8 on and 8 off, starting with no phase offset.
        chart.L.t = new DashPathEffect(new float[] { 8f, 8f }, 0);
        chart.L.a(9.0f);

        chart.L.r = false;
        chart.h.s = true;

        chart.L.q = true;
        chart.M.a_4 = false;
        chart.j_2.a_4 = false;

        chart.h.r = false;
        chart.h.q = false;

        chart.h.o = 1.0f;
        chart.h.p = true;
        chart.M.H = k0.ba.j.b.OUTSIDE_CHART;
        chart.k.a_4 = false;

        chart.L.H = k0.ba.j.b.OUTSIDE_CHART;
        chart.t = k0.ja.f.c(30.0f);
        chart.h.e_3 = ResourceUtils.getColor(R.color.f6);

        chart.G = false;
        chart.H = false;

        chart.L.e_3 = ResourceUtils.getColor(R.color.f6);
    }

    /**
     * Shows the loading image, hides the content image and sets the message text, then styles all
     * four charts and wires the listeners. It does not load data itself; the first values appear
     * on the next onLifecycleEvent.
     */
    @Override
    public final void onPrepare() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        messageText.setText(R.string.fe);

        styleChart(lineChart);

        k0.aa.c pieChart2 = pieChart;
        // Copied into a local so the styling block works on one checked reference.
        if (pieChart2 != null) {
            pieChart2.k.u = true;
            pieChart2.g.setColor(ResourceUtils.getColor(R.color.f6));
            pieChart2.s = k0.ja.f.c(18.0f);
            pieChart2.u = k0.ja.f.c(18.0f);
            ((k0.ia.l) pieChart2.o).k.setTextSize(k0.ja.f.c(8.0f));
            pieChart2.k.a(9.0f);
            pieChart2.m = ResourceUtils.getString(R.string.fw);
            pieChart2.O = false;
            pieChart2.j_2.a_4 = false;
            pieChart2.I = false;
            pieChart2.k.i = k0.ba.e.d.HORIZONTAL;
            pieChart2.D = false;
            pieChart2.k.g = k0.ba.e.c.CENTER;
            pieChart2.J = true;
            pieChart2.k.e_3 = ResourceUtils.getColor(R.color.f6);
        }
        styleChart(combinedChart);
        styleChart(barChart);
        // Each marker holds its chart through a WeakReference, so the marker does not keep the
        // chart alive, while the chart's z field refers to the marker.
        barRenderer = new OrderBookRowView(barChart.getContext());
        barRenderer.chartViewRef = new WeakReference<>(barChart);
        barChart.z = barRenderer;

        // create the marker to display on user selection
        pieRenderer = new OrderBookRowView(pieChart.getContext());
        pieRenderer.chartViewRef = new WeakReference<>(pieChart);
        pieChart.z = pieRenderer;

        lineRenderer = new OrderBookRowView(lineChart.getContext());
        lineRenderer.chartViewRef = new WeakReference<>(lineChart);
        lineChart.z = lineRenderer;

        combinedRenderer = new OrderBookRowView(combinedChart.getContext());
        combinedRenderer.chartViewRef = new WeakReference<>(combinedChart);
        combinedChart.z = combinedRenderer;

        // Legend selections and debounced favorite clicks both route back into this fragment,
        // through ItemSelectAction and ClickDispatcher with fixed codes.
        legendView.listener = new ItemSelectAction(this, 12);

        favoriteButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 7)));

    }

    /**
     * Rebuilds the whole screen from the model on every call and ignores event and params. A
     * missing group or performance makes every metric null; the nulls still pass through the
     * formatters and colors rather than skipping the views.
     */
    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... params) {
        // A posted event can run after onDestroyView has cleared the views.
        if (pieChart == null) return;
        // controller.entry must be a PerformancesModel here; any other type throws
        // ClassCastException.
        PerformancesModel viewModel = (PerformancesModel) controller.entry;
        PerformanceGroup performance = viewModel.dataHolder.group;
        AccountPerformance period = performance == null ? null : performance.performance.get();
        Currency currency = viewModel.currency;

        // Every metric is read from the single period object fetched above, so the values in one
        // pass all come from that object.
        BigDecimal netProfit = (period == null) ? null : period.getPl();
        BigDecimal changeRate = (period == null) ? null : period.getRoi();
        BigDecimal openPrice = (period == null) ? null : period.getMdd();
        boolean showPie = pieChart.getVisibility() == View.VISIBLE;
        BigDecimal highPrice = (period == null) ? null : period.getEquity();
        BigDecimal lowPrice = (period == null) ? null : period.getPlRatio();
        BigDecimal avgLoss = (period == null) ? null : period.getAvgLoss();
        Integer tradingDays = (period == null) ? null : period.getTradeDays();
        Integer winningTrades = (period == null) ? null : period.getTradeLots();
        BigDecimal closePrice = (period == null) ? null : period.getWinRatio();
        BigDecimal avgTradingLots = (period == null) ? null : period.getAvgTradingLots();
        BigDecimal avgTradingTimes = (period == null) ? null : period.getAvgTradingTimes();
        BigDecimal maxDrawdown = (period == null) ? null : period.getRiskRatio();
        BigDecimal avgProfit = (period == null) ? null : period.getAvgProfit();
        Long lastUpdated = (period == null) ? null : period.getPerformanceTime();
        BigDecimal avgLossPl = (period == null) ? null : period.getFloatingPl();
        // The counts are converted to BigDecimal for formatScaled, while the Integer itself is
        // kept as the tag, so the cache compares the raw count.
        BigDecimal tradingDaysDecimal = tradingDays == null ? null : BigDecimal.valueOf(tradingDays);
        BigDecimal winningTradesDecimal = winningTrades == null ? null : BigDecimal.valueOf(winningTrades);
        BigDecimal marginRatio = (period == null) ? null : period.getSafetyRatio();
        BigDecimal riskRatio = (period == null) ? null : period.getMaxRiskRatio();
        Long avgHoldingPeriod = (period == null) ? null : period.getAvgHoldingPeriod();

        // Display precision follows the value's own BigDecimal scale: 2.50 has scale 2 and shows
        // two decimals, 3 has scale 0 and shows none, and null uses 0.
        int precisionA = (avgTradingLots == null) ? 0 : avgTradingLots.scale();
        int precisionB = (avgTradingTimes == null) ? 0 : avgTradingTimes.scale();

        // Each view's tag stores the value last rendered, and the text is rebuilt only when the
        // tag is null or differs. A null value is stored as a null tag, so a missing metric is
        // reformatted on every pass.
        if (valueText.getTag() == null || !CopyUtils.equalsNullSafe(valueText.getTag(), netProfit)) {
            valueText.setTag(netProfit);
            valueText.setText(percentFormatter.formatWithUnit(netProfit, currency));
        }

        if (rateText.getTag() == null || !CopyUtils.equalsNullSafe(rateText.getTag(), openPrice)) {
            rateText.setTag(openPrice);
            rateText.setText(NumberFormatter.percentSpan(openPrice));
        }

        if (changeText.getTag() == null || !CopyUtils.equalsNullSafe(changeText.getTag(), changeRate)) {
            changeText.setTag(changeRate);
            changeText.setText(NumberFormatter.percentSpan(changeRate).toString());
        }

        if (highText.getTag() == null || !CopyUtils.equalsNullSafe(highText.getTag(), highPrice)) {
            highText.setTag(highPrice);
            highText.setText(numberFormatter.formatWithSuffix(highPrice, currency));
        }

        if (lowText.getTag() == null || !CopyUtils.equalsNullSafe(lowText.getTag(), lowPrice)) {
            lowText.setTag(lowPrice);
            lowText.setText(NumberFormatter.percentSpan(lowPrice));
        }

        if (openText.getTag() == null || !CopyUtils.equalsNullSafe(openText.getTag(), avgLoss)) {
            openText.setTag(avgLoss);
            openText.setText(numberFormatter.formatWithSuffix(avgLoss, currency));
        }

        if (closeText.getTag() == null || !CopyUtils.equalsNullSafe(closeText.getTag(), closePrice)) {
            closeText.setTag(closePrice);
            closeText.setText(NumberFormatter.percentSpan(closePrice));
        }

        if (volumeText.getTag() == null || !CopyUtils.equalsNullSafe(volumeText.getTag(), maxDrawdown)) {
            volumeText.setTag(maxDrawdown);
            volumeText.setText(NumberFormatter.percentSpan(maxDrawdown));
        }

        if (rangeText.getTag() == null || !CopyUtils.equalsNullSafe(rangeText.getTag(), avgProfit)) {
            rangeText.setTag(avgProfit);
            rangeText.setText(numberFormatter.formatWithSuffix(avgProfit, currency));
        }

        // Both counts are formatted with a scale of 0, so they show as whole numbers.
        if (countText.getTag() == null || !CopyUtils.equalsNullSafe(countText.getTag(), tradingDays)) {
            countText.setTag(tradingDays);
            countText.setText(numberFormatter.formatScaled(tradingDaysDecimal, 0));
        }

        if (countTwoText.getTag() == null || !CopyUtils.equalsNullSafe(countTwoText.getTag(), winningTrades)) {
            countTwoText.setTag(winningTrades);
            countTwoText.setText(numberFormatter.formatScaled(winningTradesDecimal, 0));
        }

        if (unitTextA.getTag() == null || !CopyUtils.equalsNullSafe(unitTextA.getTag(), avgTradingLots)) {
            unitTextA.setTag(avgTradingLots);
            unitTextA.setText(numberFormatter.formatScaled(avgTradingLots, precisionA) + suffixA);
        }

        if (totalText.getTag() == null || !CopyUtils.equalsNullSafe(totalText.getTag(), avgLossPl)) {
            totalText.setTag(avgLossPl);
            totalText.setText(percentFormatter.formatWithUnit(avgLossPl, currency));
        }

        if (timeText.getTag() == null || !CopyUtils.equalsNullSafe(timeText.getTag(), lastUpdated)) {
            timeText.setTag(lastUpdated);
            // The timestamp pattern is fixed here and does not follow the locale.
            timeText.setText(NumberFormatter.formatTimestamp(lastUpdated, "yyyy/MM/dd HH:mm:ss"));
        }

        if (marketCapText.getTag() == null || !CopyUtils.equalsNullSafe(marketCapText.getTag(), marginRatio)) {
            marketCapText.setTag(marginRatio);
            marketCapText.setText(NumberFormatter.percentSpan(marginRatio));
        }

        if (unitTextB.getTag() == null || !CopyUtils.equalsNullSafe(unitTextB.getTag(), avgTradingTimes)) {
            unitTextB.setTag(avgTradingTimes);
            unitTextB.setText(numberFormatter.formatScaled(avgTradingTimes, precisionB) + suffixB);
        }

        if (supplyText.getTag() == null || !CopyUtils.equalsNullSafe(supplyText.getTag(), riskRatio)) {
            supplyText.setTag(riskRatio);
            supplyText.setText(NumberFormatter.percentSpan(riskRatio));
        }

        // The holding period bypasses the tag cache: it goes through ViewUtils.setLazyText with a
        // DurationFormatter bound to this fragment and the value.
        ViewUtils.setLazyText(emptyView, avgHoldingPeriod, new DurationFormatter(this, avgHoldingPeriod));

        // The tag holds a Boolean, so equals compares it with the current pie visibility. The icon
        // is swapped only when visibility has changed since the last pass.
        if (favoriteButton.getTag() == null || !favoriteButton.getTag().equals(showPie)) {
            favoriteButton.setTag(showPie);
            favoriteButton.setImageResource(showPie ? R.mipmap.aa : R.mipmap.ad);
        }

        // Colors are applied after all texts. Nine views use colorForSign; the last three take
        // their color from percentFormatter.signedColor instead.
        ViewUtils.setTextColorIfChanged(rateText, colorForSign(openPrice));
        ViewUtils.setTextColorIfChanged(marketCapText, colorForSign(marginRatio));
        ViewUtils.setTextColorIfChanged(highText, colorForSign(highPrice));
        ViewUtils.setTextColorIfChanged(volumeText, colorForSign(maxDrawdown));
        ViewUtils.setTextColorIfChanged(openText, colorForSign(avgLoss));
        ViewUtils.setTextColorIfChanged(closeText, colorForSign(closePrice));
        ViewUtils.setTextColorIfChanged(rangeText, colorForSign(avgProfit));
        ViewUtils.setTextColorIfChanged(lowText, colorForSign(lowPrice));
        ViewUtils.setTextColorIfChanged(supplyText, colorForSign(riskRatio));
        ViewUtils.setTextColorIfChanged(changeText, percentFormatter.signedColor(changeRate));
        ViewUtils.setTextColorIfChanged(valueText, percentFormatter.signedColor(netProfit));
        ViewUtils.setTextColorIfChanged(totalText, percentFormatter.signedColor(avgLossPl));

        // Bind the timeframe model to the legend view
        SelectorView legendContainer = legendView;
        // Builds one item per HistoryPeriod in declaration order, and selectedIndex becomes the
        // position of viewModel.selectedPeriod; for example, the third period gives index 2. If no
        // period matches, selectedIndex keeps the value DialogModel starts with.
        ArrayList<ActionItem> timeframeItems = new ArrayList<>();
        DialogModel legendViewModel = new DialogModel();
        int legendIndex = 0;
        for (HistoryPeriod timeframe : HistoryPeriod.values()) {
            String legendLabel = ResourceUtils.getString(timeframe.getText());
            timeframeItems.add(new ActionItem(timeframe, legendLabel));
            if (timeframe == viewModel.selectedPeriod)
                legendViewModel.selectedIndex = legendIndex;
            legendIndex++;
        }
        legendViewModel.items = timeframeItems;
        legendContainer.bindModel(legendViewModel);

        // drop the highlights of the pie and bar charts
        pieChart.w = null;
        pieChart.l.b = null;
        pieChart.invalidate();
        barChart.w = null;
        barChart.l.b = null;
        barChart.invalidate();

        k0.aa.b chartB = pieChart;
        PerformanceGroup group = viewModel.dataHolder.group;
        // The pie and combined charts both draw from group.statistics. An empty or missing
        // collection leaves pieData null, and that null is still passed to the chart.
        Collection<InstrumentPosition> positions = group == null ? null : group.statistics;
        k0.ca.h pieData = null;
        if (!CollectionUtils.isNullOrEmpty(positions)) {
            Locale locale = ResourceUtils.getLocale();
            // Nine model colors are cycled by position: position 9 wraps to 0 and reuses colorMid,
            // and position 10 reuses colorLow.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(viewModel.colorMid);
            colors.add(viewModel.colorLow);
            colors.add(viewModel.colorNeutral);
            colors.add(viewModel.colorAccent);
            colors.add(viewModel.colorBorder);
            colors.add(viewModel.colorText);
            colors.add(viewModel.colorHighlight);
            colors.add(viewModel.colorSubtle);
            colors.add(viewModel.colorDim);

            ArrayList<k0.ca.r> pieEntries = new ArrayList<>();
            int position = 0;
            int colorCount = colors.size();
            for (InstrumentPosition statistics : positions) {
                // A position whose instrument is not in ratesByCode is labelled with
                // viewModel.emptyLabel.
                LocalizedName symbol = MapUtils.getOrNull(viewModel.ratesByCode, statistics.getInstrumentId());
                String label = symbol == null ? viewModel.emptyLabel : symbol.localize(locale);
                // Slice size is the position's lots cast to float. Despite its name, colorIndex
                // holds the color value itself, which travels with the position in a TintedOrder.
                float value = (float) statistics.getLots();
                int colorIndex = colors.get(position % colorCount);
                k0.ca.r pieEntry = new k0.ca.r(0.0f, value, new TintedOrder(statistics, colorIndex));
                pieEntry.d = label;
                pieEntries.add(pieEntry);
                position++;
            }

            k0.ca.q pieDataSet = new k0.ca.q(pieEntries);
            // configure pie slice appearance
            pieDataSet.t = 0.0f;
            pieDataSet.u = 18.0f;
            // configure pie value appearance (move to center)
            pieDataSet.w = pieDataSet.v = k0.ca.q.a.INSIDE_SLICE;
            pieDataSet.x = false;

            pieDataSet.y = 0xFF000000;
            pieDataSet.z = 1.0f;
            pieDataSet.A = 75f;
            pieDataSet.B = 0.3f;
            pieDataSet.C = 0.4f;
            pieDataSet.D = true;

            pieDataSet.a_4 = colors;

            // From here on, the fields t, u, x, A, B, C, v and w are assigned again, and these
            // later values are the ones that remain.
            pieDataSet.T(viewModel.colorHigh);
            pieDataSet.t = k0.ja.f.c(0.0f);
            pieDataSet.x = true;
            pieDataSet.u = k0.ja.f.c(5.0f);
            pieDataSet.A = 100f;
            pieDataSet.B = 0.8f;
            pieDataSet.v = k0.ca.q.a.OUTSIDE_SLICE;
            pieDataSet.C = 0.2f;
            pieDataSet.w = k0.ca.q.a.OUTSIDE_SLICE;
            k0.ga.h[] dataSets = {pieDataSet};
            // start from empty bounds, then attach the data set and recalculate
            pieData = new k0.ca.p(0);
            pieData.a_4 = -Float.MAX_VALUE;
            pieData.b = Float.MAX_VALUE;
            pieData.c = -Float.MAX_VALUE;
            pieData.d = Float.MAX_VALUE;
            pieData.e = -Float.MAX_VALUE;
            pieData.f = Float.MAX_VALUE;
            pieData.g = -Float.MAX_VALUE;
            pieData.h = Float.MAX_VALUE;
            ArrayList dataSetList = new ArrayList<>();
            dataSetList.add(dataSets[0]);
            pieData.i = dataSetList;
            pieData.a();
            pieData.i();
        }
        chartB.s(pieData);
        pieChart.invalidate();
        BarChart chartA = barChart;
        barData:{
            PerformanceGroup infoB = viewModel.dataHolder.group;
            // Bars follow the iteration order of risks.values(), and each bar's x is its position
            // in that order.
            Collection<DateRatio> dateRatios = infoB == null ? null : infoB.risks.values();
            k0.ca.a barData = null;
            if (!CollectionUtils.isNullOrEmpty(dateRatios)) {
                ArrayList<k0.ca.c> barEntries = new ArrayList<>();
                ArrayList<DateRatio> items = new ArrayList<>(dateRatios);

                // Both extremes start at 0, so the range always includes zero: ratios 0.5 and 0.2
                // give a maximum of 0.5 and a minimum of 0.
                float xValueA = 0.0f;
                float xValueB = 0.0f;
                int index = 0;
                for (DateRatio ratio : items) {
                    float value = ratio.getRatio().floatValue();
                    barEntries.add(new k0.ca.c(index, value, ratio));
                    xValueA = Math.max(xValueA, value);
                    xValueB = Math.min(xValueB, value);
                    index++;
                }

                barData = new k0.ca.a();
                k0.ca.f barDataSet = new k0.ca.b(barEntries);

                for (Object bas : barData.i)
                    ((k0.ga.d) bas).p();
                barData.j = 0.3f;
                barDataSet.j_2 = false;
                barDataSet.q0(viewModel.colorAlert);
                barData.b(barDataSet);
                barData.i.add(barDataSet);

                int positiveColor = viewModel.colorHigh;
                for (Object set : barData.i) {
                    ((k0.ga.d) set).T(positiveColor);
                }
                chartA.h.n = 4;
                // The range is padded on both sides by 10% of its span: a maximum of 0.5 and a
                // minimum of -0.2 give a span of 0.7, so -0.27 and 0.57. When every ratio is 0 the
                // span is 0, and e is called again with 1.
                chartA.L.f(xValueB - Math.abs(xValueA - xValueB) * .10f);
                chartA.L.e(Math.abs(xValueA - xValueB) * .10f + xValueA);
                if (xValueB == 0f && xValueA == 0f)
                    chartA.L.e(1f);

                chartA.L.f_3 = new PercentValueFormatter();
                // The labels use the same items list that indexed the bars, so label i matches bar
                // i.
                chartA.h.f_3 = new ListLabelFormatter(items);

            }
            chartA.s(barData);
            barChart.invalidate();
        }
        k0.ca.h lineData = null;
        // drop the highlights of the line and combined charts
        lineChart.w = null;
        lineChart.l.b = null;
        lineChart.invalidate();
        combinedChart.w = null;
        combinedChart.l.b = null;
        combinedChart.invalidate();
        LineChart chartC = lineChart;
        {
            PerformanceGroup infoA = viewModel.dataHolder.group;
            // The returns form one line chart, split into separate segments after each day whose
            // ROI is -1 or below.
            Collection<DailyReturn> returns = infoA == null ? null : infoA.roimdds.values();
            if (!CollectionUtils.isNullOrEmpty(returns)) {
                ArrayList<k0.ca.k> dayIndex = new ArrayList<>();
                ArrayList<k0.ca.k> dayValues = new ArrayList<>();
                ArrayList<DailyReturn> zDailyMetric = new ArrayList<>(returns);
                ArrayList chartData = new ArrayList<>();
                Drawable drawable = chartC.getContext().getDrawable(R.drawable.ci);

                // value2 and value1 track the minimum and maximum over both ROI and MDD. Both
                // start at 0, so zero always stays in range.
                float value2 = 0.0f;
                float value1 = 0.0f;
                int index = 0;
                for (DailyReturn entry : zDailyMetric) {
                    float value = entry.getRoi().floatValue();
                    float value3 = entry.getMdd().floatValue();
                    value2 = Math.min(value2, Math.min(value, value3));
                    value1 = Math.max(value1, Math.max(value, value3));
                    // The x index keeps running across segments, so splitting does not shift
                    // positions: ROIs of 0.1, -1.0 and 0.2 give a first segment at x 0 and 1 and a
                    // second at x 2.
                    if (value > -1f){
                        dayIndex.add(new k0.ca.k(index, value,
                                entry));
                        dayValues.add(new k0.ca.k(index, value3, entry));
                        index++;
                    }else {
                        // a return of -100 % or less closes the current segment
                        dayIndex.add(new k0.ca.k(index, value,
                                entry));
                        dayValues.add(new k0.ca.k(index, value3, entry));
                        index++;
                        // Each closed segment adds two data sets, ROI built with true and MDD
                        // built with false, in that order.
                        chartData.add(viewModel.buildChart(drawable, dayIndex, true));
                        chartData.add(viewModel.buildChart(drawable, dayValues, false));
                        dayIndex = new ArrayList<>();
                        dayValues = new ArrayList<>();
                    }
                }
                // Adds the trailing open segment. It is empty only when the last day closed a
                // segment.
                if (!ListUtils.isNullOrEmpty(dayIndex)) {
                    chartData.add(viewModel.buildChart(drawable, dayIndex, true));
                    chartData.add(viewModel.buildChart(drawable, dayValues, false));
                }
                lineData = new k0.ca.l(0);
                lineData.a_4 = -Float.MAX_VALUE;
                lineData.b = Float.MAX_VALUE;
                lineData.c = -Float.MAX_VALUE;
                lineData.d = Float.MAX_VALUE;
                lineData.e = -Float.MAX_VALUE;
                lineData.f = Float.MAX_VALUE;
                lineData.g = -Float.MAX_VALUE;
                lineData.h = Float.MAX_VALUE;
                lineData.i = chartData;
                lineData.a();
                lineData.i();
                chartC.h.n = 4;
                // Uses the same 10% padding as the bar chart: a minimum of -0.3 and a maximum of
                // 0.1 give a span of 0.4, so -0.34 and 0.14.
                chartC.L.f(value2 - Math.abs(value1 - value2) * .10f);
                chartC.L.e(Math.abs(value1 - value2) * .10f + value1);
                if (value2 == 0f && value1 == 0f)
                    chartC.L.e(1f);

                chartC.L.f_3 = new PercentAxisFormatter(0);
                chartC.h.f_3 = new LabelFormatter(zDailyMetric, 0);
            }
            chartC.s(lineData);
            lineChart.invalidate();
        }
        combinedData:{
            CombinedChart chartD = combinedChart;
            int axisColorCode = viewModel.colorBase;
            PerformanceGroup historyB = viewModel.dataHolder.group;
            Collection<InstrumentPosition> dateValues = historyB == null ? null : historyB.statistics;
            k0.ca.i combinedData = null;
            // The combined chart plots each position's P/L as a bar and its lots as a line, in the
            // iteration order of statistics.
            if (!CollectionUtils.isNullOrEmpty(dateValues)) {
                Locale locale = ResourceUtils.getLocale();

                ArrayList<k0.ca.k> monthIndex = new ArrayList<>();
                ArrayList<k0.ca.c> monthValues = new ArrayList<>();
                ArrayList<Integer> monthColors = new ArrayList<>();
                ArrayList<InstrumentPosition> statisticsList = new ArrayList<>(dateValues);

                float lowerBound = 0.0f;
                float upperBound = 0.0f;
                float upperThreshold = 0.0f;

                int index = 0;
                for (InstrumentPosition monthlyMetric : statisticsList) {
                    // A null P/L is drawn as a bar of 0 and counts toward the range as 0.
                    float valueD = (monthlyMetric.getPl() == null) ? 0f : monthlyMetric.getPl().floatValue();
                    lowerBound = Math.min(lowerBound, valueD);
                    upperBound = Math.max(upperBound, valueD);
                    float value = monthlyMetric.getLots();
                    upperThreshold = Math.max(upperThreshold, value);


                    monthIndex.add(new k0.ca.k(index, value , monthlyMetric));
                    monthValues.add(new k0.ca.c(index, valueD, monthlyMetric));
                    // Strictly negative P/L takes colorSoft; zero and positive P/L take
                    // colorStrong.
                    monthColors.add(valueD < 0 ? viewModel.colorSoft : viewModel.colorStrong);
                    index++;
                }
                k0.ca.f d1 = new k0.ca.b(monthValues);
                k0.ca.m d2 = new k0.ca.m(monthIndex);
                d2.F = k0.ja.f.c(3.0f);
                d2.G = k0.ja.f.c(2.0f);
                d2.C = k0.ca.m.a.HORIZONTAL_BEZIER;
                // The line is set to RIGHT and the bars to LEFT. The ranges set below on L come
                // from P/L, and those on M come from lots.
                d2.d = k0.ba.j.a.RIGHT;
                d2.q0(axisColorCode);
                // D is created if absent and cleared before its single color is added, so repeated
                // redraws never accumulate colors.
                if (d2.D == null)
                    d2.D = new ArrayList<>();
                d2.D.clear();
                d2.D.add(axisColorCode);
                d2.v = false;
                d2.j_2 = false;

                d1.a_4 = monthColors;
                d1.d = k0.ba.j.a.LEFT;
                d1.j_2 = false;

                k0.ca.a barData = new k0.ca.a();
                k0.ca.l lineData2 = new k0.ca.l();

                barData.b(d1);
                barData.i.add(d1);
                for (Object bas : barData.i)
                    ((k0.ga.d) bas).r();
                barData.j = .3f;
                barData.i();

                lineData2.b(d2);
                lineData2.i.add(d2);
                lineData2.i();

                combinedData = new k0.ca.i();
                combinedData.k = barData;
                combinedData.k();
                combinedData.j = lineData2;
                combinedData.k();

                // The P/L range uses the same 10% padding as the other charts, but when every P/L
                // is 0 the fallback value is 100 instead of 1.
                chartD.L.f(lowerBound - Math.abs(upperBound - lowerBound) * .10f);
                chartD.L.e(Math.abs(upperBound - lowerBound) * .10f + upperBound);
                if (lowerBound == 0f && upperBound == 0f)
                    chartD.L.e(100f);

                // x runs from -0.5 to index - 0.5, so each bar sits centered on its integer slot;
                // three positions give a range of -0.5 to 2.5.
                chartD.h.f(-0.5f);
                chartD.h.e(index - 0.5f);

                chartD.M.a_4 = true;
                chartD.M.r = false;
                chartD.M.a(10.0f);
                chartD.h.E = -70.0f;

                // The lots range starts at 0 and adds 10% headroom: a largest position of 5 lots
                // gives 5.5.
                chartD.M.f(0f);
                chartD.M.e(upperThreshold * 1.1f);
                chartD.M.q = false;

                chartD.M.e_3 = viewModel.colorHigh;
                chartD.M.f_3 = new PercentAxisFormatter(1);
                chartD.L.f_3 = new LabelFormatter(viewModel, 1);
                chartD.h.f_3 = new LocalizedNameFormatter(viewModel, statisticsList, locale);
            }
            chartD.s(combinedData);
            chartD.p = new k0.ea.c(chartD, chartD);
            ((k0.ia.f) chartD.o).i();
            chartD.o.g();
            combinedChart.invalidate();
        }
        // Only these two markers receive the currency and symbols; their charts are the ones built
        // from positions.
        pieRenderer.currencyFormat = combinedRenderer.currencyFormat = currency;
        pieRenderer.symbols = combinedRenderer.symbols = viewModel.ratesByCode;
    }

    /**
     * Registers this fragment so later responses reach onOrder. Like every method here, it
     * requires controller.entry to be a PerformancesModel.
     */
    @Override
    public void onStartResult(ResultCode result) {
        ((PerformancesModel) controller.entry).dataHolder.listener = this;
    }

    /**
     * Clears the listener so that no further responses reach this fragment after it is torn down.
     */
    @Override
    public final void onPreDestroy() {
        ((PerformancesModel) controller.entry).dataHolder.listener = null;
    }

    /**
     * Called through the data holder's listener between onStartResult and onPreDestroy.
     */
    @Override
    public final void onOrder(PerformanceResponse response) {
        if (!isReady())
            return;

        // onLifecycleEvent reads everything from the model and never reads params, so the response only
        // triggers a full redraw.
        onLifecycleEvent(LifecycleEvent.EVENT, response);
    }
}
