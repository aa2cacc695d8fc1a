package chart.model;

import app.system.ComponentFactory;
import k0.interact.Options;
import app.metrics.OrderedSource;
import app.model.lines.GestureEvent;
import app.model2.InstrumentSchedule;
import app.order.Channel;
import app.order.ChartType;
import app.order.FlagSet8;
import app.order.IndicatorType;
import app.order.PriceStep;
import app.order.Timeframe;
import k0.thread.StringUtils;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Mutable view/state configuration for a single chart.
 */
public class ChartSettings {

  public int visibleBars;

  public float areaBWeight = 0.382F;

  public float areaCWeight = 0.282F;

  /**
   * Number of decimal places; the minimum price padding is {@code 10^-strokeWidth}.
   */
  public int strokeWidth = 3;

  public int markerSize = 6;

  public Timeframe period = Timeframe.M1;

  public PriceStep priceScale = PriceStep.S5;

  /**
   * Bit set controlling which marker flags are visible. All flags are enabled by default.
   */
  public FlagSet8 enabledFlags;

  public ChartType seriesType;

  public Options cache;

  public List<InstrumentSchedule> series;

  /**
   * The currently registered indicator layers, keyed by {@link IndicatorType}.
   */
  public final EnumMap<IndicatorType, OrderedSource> indicators;

  public ChartSettings() {
    FlagSet8 flags = new FlagSet8();
    // Every flag from 1 to 7 starts enabled, so a fresh instance shows
    // every flag that isEnabled reads.
    for (int flagIndex = 1; flagIndex <= 7; flagIndex++) {
      flags.setFlag(flagIndex, true);
    }
    this.enabledFlags = flags;
    this.seriesType = ChartType.CANDLE;
    this.cache = new Options();
    this.indicators = new EnumMap<>(IndicatorType.class);
  }

  /**
   * Unchecked cast: a wrong T fails with ClassCastException at the caller, not here. An
   * unregistered type returns null.
   */
  public final <T extends OrderedSource> T getIndicator(IndicatorType type) {
    return (T) indicators.get(type);
  }

  /**
   * Marker types map by ordinal onto flag bits 2 to 5.
   */
  public final boolean isEnabled(GestureEvent.MarkerType type) {
    // Reordering the MarkerType constants changes which flag bit each type reads. Ordinals above 3
    // always report false.
    return switch (type.ordinal()) {
      case 3 -> enabledFlags.hasFlag(5);
      case 2 -> enabledFlags.hasFlag(4);
      case 1 -> enabledFlags.hasFlag(3);
      case 0 -> enabledFlags.hasFlag(2);
      default -> false;
    };
  }

  /**
   * Removes every indicator on {@code channel} and registers {@code layer}, if given.
   */
  public final void replaceIndicator(Channel channel, OrderedSource layer) {
    Iterator<Map.Entry<IndicatorType, OrderedSource>> iterator =
        indicators.entrySet().iterator();

    // Several indicator types can share a channel, so the whole map is scanned and each match is
    // removed through the iterator.
    while (iterator.hasNext()) {
      if (iterator.next().getKey().channel == channel) {
        iterator.remove();
      }
    }

    if (layer != null) {
      // Keyed by the layer's own source type, which is not checked against channel.
      indicators.put(layer.getSource(), layer);
    }
  }

  @Override
  public final String toString() {
    int flag = StringUtils.ZERO;
    return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
  }
}
