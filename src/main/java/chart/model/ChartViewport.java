package chart.model;

import app.chart.ChartElement;
import app.chart.CanvasUtils;
import app.finance.Quote;
import app.metrics.Metrics;
import app.order.Channel;
import app.order.IndicatorType;
import app.order.Timeframe;
import k0.thread.ListUtils;
import indicators.AbstractIndicator;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * View model over a {@link ChartData}: the visible bar range, the price range and the registered
 * indicator series.
 *
 * @see ChartData
 */
public final class ChartViewport {

  public ChartData data;

  public ArrayList barList;

  public int barCount;

  public int anchorIndex;

  /**
   * The index of the left-most visible bar.
   */
  public int firstIndex;

  /**
   * The index of the right-most visible bar.
   */
  public int lastIndex;

  /**
   * The minimum price, widened by {@link #addSeries(AbstractIndicator)}.
   */
  public double minPrice;

  /**
   * The maximum price, widened by {@link #addSeries(AbstractIndicator)}.
   */
  public double maxPrice;

  /**
   * The padded floor of the vertical axis, computed by {@link #computeRange()}.
   */
  public double paddedMin;

  /**
   * The padded ceiling of the vertical axis, computed by {@link #computeRange()}.
   */
  public double paddedMax;

  public EnumMap<IndicatorType, Metrics> layerData;

  public EnumMap<IndicatorType, Metrics> plotData;

  /**
   * Registers {@code stats} in {@link #plotData}. For non-intraday charts, indicators on
   * {@link Channel#A} also widen {@link #minPrice}/{@link #maxPrice}.
   */
  public final void addSeries(AbstractIndicator stats) {

    // plotData is never assigned in this class and must be set before the first call.
    final IndicatorType type = stats.kind;
    this.plotData.put(type, stats);

    // Intraday charts and channels other than A leave the price range as it is, so their values
    // can fall outside the axis.
    if (this.data.settings.period != Timeframe.INTRADAY && type.channel == Channel.A) {
      final double currentMin = this.minPrice;
      final double barStart = stats.measureStart(false);
      float[] values = CanvasUtils.values;
      // The range only ever widens here. paddedMin and paddedMax are not refreshed, so
      // computeRange must run again for the axis to follow.
      this.minPrice = Math.min(currentMin, barStart);
      final double currentMax = this.maxPrice;
      final double barEnd = stats.measureEnd(false);
      this.maxPrice = Math.max(currentMax, barEnd);
    }
  }

  /**
   * Returns {@code true} if {@code index} is within {@code [firstIndex, lastIndex]}.
   */
  public final boolean containsIndex(int index) {
    return this.firstIndex <= index && index <= this.lastIndex;
  }

  /**
   * Returns the {@link Quote} bar at {@code index}, counted from {@link #firstIndex} when
   * non-negative and back from {@link #lastIndex} when negative, or {@code null} if out of range.
   */
  public final Quote getBar(int index) {

    final ChartData data = this.data;

    // With firstIndex 10 and lastIndex 19, getBar(0) is bar 10, getBar(-1) is bar 19 and
    // getBar(-2) is bar 18. Bounds are checked against the whole series, not the window.
    final int idx = index >= 0 ? firstIndex + index : lastIndex + index + 1;

    if (idx < 0 || idx >= data.bars.size()) {
      return null;
    }

    return (Quote) data.bars.get(idx);
  }

  /**
   * Returns the overlay registered for {@code type}, or {@code null} if none is present.
   */
  public final <T extends Metrics> T getOverlay(IndicatorType type) {
    EnumMap<IndicatorType, Metrics> storage = layerData;
    return (T) storage.get(type);
  }

  /**
   * Converts {@code price} to a y-coordinate within {@code spec}, mapping the padded price range
   * onto the element's height.
   */
  public final float priceToY(ChartElement spec, double price) {

    double minimum = this.getPaddedMin();
    double maximum = this.getPaddedMax();
    double divisor = spec.getHeight();
    float[] values = CanvasUtils.values;
    // A higher price gives a smaller y, and paddedMin maps to spec.getBottom(). With bottom 300,
    // height 200 and a range of 10 to 20, a price of 15 gives 200.
    return (float) (spec.getBottom() - (price - minimum) * (divisor / (maximum - minimum)));
  }

  /**
   * Returns the series registered for {@code type}, or {@code null} for intraday charts or when
   * none is present.
   */
  public final <T extends Metrics> T getSeries(IndicatorType type) {

    if (this.data.settings.period == Timeframe.INTRADAY) {
      return null;
    }

    EnumMap<IndicatorType, Metrics> storage = plotData;
    return (T) storage.get(type);
  }

  public final int getMaxVisibleBars() {
    final int size = ListUtils.sizeOf(barList);
    final int maxBars = this.data.settings.visibleBars;
    float[] values = CanvasUtils.values;
    // The result is at least 1, even with an empty barList or visibleBars of 0. For example, 50
    // groups with visibleBars 30 gives 30.
    return Math.max(1, Math.min(size, maxBars));
  }

  /**
   * Returns the bar group at {@code index} counted from the end of {@link #barList}, or an empty
   * list when {@link #barList} is empty.
   */
  public final List<Quote> getBarList(int index) {
    final ArrayList barList = this.barList;
    if (ListUtils.isEmptyList(barList)) {
      return new ArrayList<>();
    }
    // Index 0 is the newest group.
    return (List) ListUtils.getOrNull(ListUtils.sizeOf(barList) - 1 - index, barList);
  }

  /**
   * Returns the current scroll offset of the underlying {@link ChartData}.
   */
  public final int getOffset() {
    return this.data.scrollOffset.offset;
  }

  /**
   * Returns the padded maximum price, computing the padded range first while it still holds its
   * sentinel value.
   */
  public final double getPaddedMax() {
    // Double.MIN_VALUE is the smallest positive double. Any other stored value is returned
    // unchanged, even after minPrice or maxPrice move.
    if (this.paddedMax == Double.MIN_VALUE) {
      this.computeRange();
    }
    return this.paddedMax;
  }

  /**
   * Returns the padded minimum price, computing the padded range first while it still holds its
   * sentinel value.
   */
  public final double getPaddedMin() {
    if (this.paddedMin == Double.MAX_VALUE) {
      this.computeRange();
    }
    return this.paddedMin;
  }

  /**
   * Converts a y-coordinate within {@code spec} to a price value, inverting {@link #priceToY}.
   */
  public final double yToPrice(ChartElement spec, float y) {

    double minimum = this.getPaddedMin();
    double maximum = this.getPaddedMax();
    float[] values = CanvasUtils.values;
    double factor = (maximum - minimum) / spec.getHeight();
    // Inverse of priceToY: a y equal to spec.getBottom() gives paddedMin.
    return (spec.getBottom() - y) * factor + minimum;
  }

  public final boolean isEmpty() {
    // A window with zero bars but a nonzero scroll offset still counts as non-empty.
    return getBarCount() == 0 && getOffset() == 0;
  }

  /**
   * Pads {@link #minPrice}/{@link #maxPrice} by the "AREA_SCALE" share of their span, but at least
   * by {@code 10^-strokeWidth}, and stores the result in {@link #paddedMin}/{@link #paddedMax}.
   */
  public final void computeRange() {

    // Recomputing the range also refreshes the largest visible volume in anchorIndex.
    updateRange();

    ChartData data = this.data;

    Preferences prefs = data.preferences;
    // strokeWidth 3 gives a minimum gap of 0.001.
    float pipStep = (float) Math.pow(10.0, data.settings.strokeWidth * -1);
    // data.preferences must be non-null. 0.15 is passed as the default for AREA_SCALE.
    float areaScale = (Float) prefs.getFloat(0.15F, "AREA_SCALE");

    double currentMax = this.maxPrice;
    double currentMin = this.minPrice;
    double gap = (currentMax - currentMin) * areaScale;
    double minGap = pipStep;
    float[] values = CanvasUtils.values;
    // A range of 1.20 to 1.30 with scale 0.15 pads 0.015 on each side, giving 1.185 to 1.315. A
    // flat range pads by the minimum gap instead, so paddedMax always exceeds paddedMin and
    // priceToY never divides by zero.
    if (gap - minGap <= 0.0) {
      gap = minGap;
    }
    this.paddedMin = currentMin - gap;
    this.paddedMax = currentMax + gap;
  }

  /**
   * Stores the largest volume of the bars in the window in {@link #anchorIndex}.
   */
  public final void updateRange() {
    int max = 0;
    for (int i = Math.max(0, firstIndex); i <= lastIndex && i < data.bars.size(); i++) {
      max = Math.max(max, ((Quote) data.bars.get(i)).getScale());
    }
    this.anchorIndex = max;
  }

  /**
   * Returns the number of bars in the viewport window.
   *
   * @return {@code lastIndex - firstIndex + 1}
   */
  public final int getBarCount() {
    // The count is 0 when lastIndex equals firstIndex - 1, which isEmpty treats as empty.
    return this.lastIndex - this.firstIndex + 1;
  }
}
