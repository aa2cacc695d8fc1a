/*
 * Keeps chart indicator settings: eight indicator objects, a FlagSet8 of chart options, and a map
 * from Channel to the chosen IndicatorType. On its first call, buildIndicators fills each
 * indicator's name, labels and colours from app resources, plus ikh's extra names and colours. It
 * then keys the indicators by getSource() and caches that map in a transient field. Later calls
 * return the cached map without reading resources. create copies every indicator, the flags and
 * the selection map into a new instance.
 */
package app.order2;

import com.aysonsoftware.trader.ats.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.indicator.BollIndicator;
import app.indicator.DmiIndicator;
import app.indicator.EmaIndicator;
import app.indicator.IkhIndicator;
import app.indicator.KdjIndicator;
import app.indicator.MacdIndicator;
import app.indicator.RsiIndicator;
import app.indicator.SmaIndicator;
import app.metrics.OrderedSource;
import app.order.Channel;
import app.order.FlagSet8;
import app.order.IndicatorType;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;
import app.types.Factory;

public class IndicatorSettings implements Factory, Serializable {

    private SmaIndicator sma;

    private EmaIndicator ema;

    private DmiIndicator dmi;

    private KdjIndicator kdj;

    private IkhIndicator ikh;

    private RsiIndicator rsi;

    private BollIndicator boll;

    private MacdIndicator macd;

    private String mobileVersion;

    private FlagSet8 chartConfig;

    private Map<Channel, IndicatorType> selections;

    /**
     * Transient, so it is null in a new, copied or deserialized instance; buildIndicators rebuilds
     * it then. It is public, so setting it to null forces resources to be read again.
     */
    public transient HashMap cachedLabels;

    public IndicatorSettings() {
        super();
        sma = new SmaIndicator(1);
        ema = new EmaIndicator(2);
        dmi = new DmiIndicator(3);
        kdj = new KdjIndicator(4);
        ikh = new IkhIndicator(5);
        rsi = new RsiIndicator(6);
        boll = new BollIndicator(7);
        macd = new MacdIndicator(8);
        chartConfig = new FlagSet8();
        // Each index in the array from listRoundCorner1(7) is set true; all other flags keep
        // FlagSet8's default.
        for (int i : app.datagram.DatagramUtils.listRoundCorner1(7)) {
            chartConfig.setFlag(i, true);
        }
        selections = new HashMap<>();
    }

    public final FlagSet8 getChartConfig() {
        return chartConfig;
    }

    /**
     * Returns null for a channel with no stored selection.
     */
    public final IndicatorType getSelection(Channel channel) {
        return selections.get(channel);
    }

    @Override
    public final Object create() {
        // The constructor's fresh indicators and flags are all replaced just below by copies of
        // this instance's fields, so those defaults are discarded.
        IndicatorSettings settings = new IndicatorSettings();
        settings.sma = CopyUtils.copyOrNull(sma);
        settings.ema = CopyUtils.copyOrNull(ema);
        settings.dmi = CopyUtils.copyOrNull(dmi);
        settings.kdj = CopyUtils.copyOrNull(kdj);
        settings.ikh = CopyUtils.copyOrNull(ikh);
        settings.rsi = CopyUtils.copyOrNull(rsi);
        settings.boll = CopyUtils.copyOrNull(boll);
        settings.macd = CopyUtils.copyOrNull(macd);
        settings.mobileVersion = mobileVersion;
        settings.chartConfig = chartConfig.create();
        // A new HashMap with the same entries, so later setSelection calls on either instance do
        // not affect the other; the key and value objects themselves are not copied.
        settings.selections = new HashMap<>(selections);
        return settings;
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public final void setSelection(Channel channel, IndicatorType type) {
        selections.put(channel, type);
    }

    public final Map<IndicatorType, OrderedSource> buildIndicators() {
        // Once built, the map is returned as is, so names, labels and colours come from the
        // resources read on the first call.
        final HashMap optimizedLabels = cachedLabels;
        if (optimizedLabels != null) {
            return optimizedLabels;
        }

        sma.setName(ResourceUtils.getString(R.string.xe));
        ema.setName(ResourceUtils.getString(R.string.h3));
        dmi.setName(ResourceUtils.getString(R.string.h1));
        ikh.setName(ResourceUtils.getString(R.string.pj));
        kdj.setName(ResourceUtils.getString(R.string.pm));
        rsi.setName(ResourceUtils.getString(R.string.us));
        boll.setName(ResourceUtils.getString(R.string.o));
        macd.setName(ResourceUtils.getString(R.string.qf));

        sma.labels = ResourceUtils.getStringArray(R.array.t);
        ema.labels = ResourceUtils.getStringArray(R.array.g);
        dmi.labels = ResourceUtils.getStringArray(R.array.e);
        ikh.labels = ResourceUtils.getStringArray(R.array.j);
        kdj.labels = ResourceUtils.getStringArray(R.array.l);
        rsi.labels = ResourceUtils.getStringArray(R.array.q);
        boll.labels = ResourceUtils.getStringArray(R.array.b);
        macd.labels = ResourceUtils.getStringArray(R.array.n);

        // Only ikh gets a first and second name, and below a first and second colour, besides the
        // common name, labels and colours.
        ikh.setFirstName(ResourceUtils.getString(R.string.pk));
        ikh.setSecondName(ResourceUtils.getString(R.string.pi));

        rsi.setColor(ResourceUtils.getColor(R.color.e_));
        sma.setColor(ResourceUtils.getColor(R.color.ef));
        ema.setColor(ResourceUtils.getColor(R.color.bs));
        kdj.setColor(ResourceUtils.getColor(R.color.c4));
        dmi.setColor(ResourceUtils.getColor(R.color.bo));
        ikh.setColor(ResourceUtils.getColor(R.color.c1));
        boll.setColor(ResourceUtils.getColor(R.color.y));
        macd.setColor(ResourceUtils.getColor(R.color.c8));

        rsi.setColors(ResourceUtils.getIntArray(R.array.p));
        sma.setColors(ResourceUtils.getIntArray(R.array.s));
        ema.setColors(ResourceUtils.getIntArray(R.array.f));
        ikh.setColors(ResourceUtils.getIntArray(R.array.i));
        kdj.setColors(ResourceUtils.getIntArray(R.array.k));
        dmi.setColors(ResourceUtils.getIntArray(R.array.d));
        boll.setColors(ResourceUtils.getIntArray(R.array.a));
        macd.setColors(ResourceUtils.getIntArray(R.array.m));

        ikh.setFirstColor(ResourceUtils.getColor(R.color.c2));
        ikh.setSecondColor(ResourceUtils.getColor(R.color.c3));

        // Capacity 16 at the default 0.75 load factor holds 12 entries without resizing, so the
        // eight puts fit. If two indicators returned the same getSource(), the later put would
        // replace the earlier, leaving fewer than eight.
        HashMap<IndicatorType, OrderedSource> map = new HashMap<>(16);
        map.put(sma.getSource(), sma);
        map.put(ema.getSource(), ema);
        map.put(dmi.getSource(), dmi);
        map.put(kdj.getSource(), kdj);
        map.put(rsi.getSource(), rsi);
        map.put(ikh.getSource(), ikh);
        map.put(boll.getSource(), boll);
        map.put(macd.getSource(), macd);

        // The cached map is the same object handed to callers, so any change a caller makes to it
        // is seen by later calls.
        cachedLabels = map;
        return cachedLabels;
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

}
