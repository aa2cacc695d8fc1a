package chart.model;

import app.chart.CanvasUtils;
import app.collect.LongListMap;
import app.system.ComponentFactory;
import app.finance.Quote;
import app.model.lines.ItemSet;
import app.model.lines.LineHistory;
import app.order.Timeframe;
import k0.thread.CollectionUtils;
import k0.thread.StringUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The per-chart data: the sorted bar series, settings, viewport and scroll state.
 *
 * @see Quote
 * @see ChartViewport
 */
public class ChartData {

  public final LineHistory scratch;

  public final ItemSet dataCache;

  /**
   * The binary search in indexOfId depends on this list being ordered by ascending id.
   */
  public final ArrayList bars;

  /**
   * Caches {@link Quote#getId()} lookups done by {@link #indexOfId(long)}. Cleared whenever the
   * data is reset.
   */
  public final LongListMap<Integer> indexById;

  /**
   * The live bar returned by {@link #getLastBar()} for intraday charts.
   */
  public Quote lastBar;

  public ChartSettings settings;

  public Preferences preferences;

  public ChartViewport viewport;

  public ScrollOffset scrollOffset;

  public float cachedLow;

  public float cachedHigh;

  public double cachedScale;

  /**
   * The index of the last bar. Set by {@link #setData(Collection)} to {@code bars.size() - 1}.
   */
  public int lastIndex;

  public long stamp;

  public ChartData() {
    this.scratch = new LineHistory();
    this.dataCache = new ItemSet();
    this.bars = new ArrayList(512);
    this.indexById = new LongListMap<>();
    // Starts empty: lastIndex -1, no viewport and a fresh ScrollOffset.
    setData(null);
  }

  /**
   * Extracts four value rows from {@code bars} for the slice
   * {@code [max(0, startIndex - endIndex + 1), min(size - 1, startIndex + shift)]}.
   */
  public final double[][] toOhlcArrays(int startIndex, int endIndex, int shift) {
    final int rowCount = 4;

    final double[][] bundles = new double[rowCount][];

    float[] values = CanvasUtils.values;
    // With 100 bars, toOhlcArrays(50, 10, 2) covers indices 41 to 52, giving 12 slots per row. If
    // startIdx passes endIdx + 1, the array size goes negative and allocation throws.
    final int startIdx = Math.max(0, startIndex - endIndex + 1);
    final ArrayList allBars = bars;
    final int endIdx = Math.min(allBars.size() - 1, startIndex + shift);

    for (int r = 0; r < rowCount; r++) {
      bundles[r] = new double[endIdx - startIdx + 1];
    }

    int slots = bundles[0].length;

    for (int k = 0; k < slots; k++) {
      // Row order is price, close, open, high, and callers index the rows by that position.
      final Quote bar = (Quote) allBars.get(k + startIdx);
      bundles[0][k] = bar.getPrice();
      bundles[1][k] = bar.getClose();
      bundles[2][k] = bar.getOpen();
      bundles[3][k] = bar.getHigh();
    }

    return bundles;
  }

  /**
   * Returns the {@link Quote} bar at the given zero-based index.
   */
  public final Quote getBar(int i) {
    return (Quote) bars.get(i);
  }

  /**
   * Extracts the {@link Quote#getClose()} values (the indicators' input) of the slice
   * {@code [max(0, startIndex - endIndex + 1), min(size - 1, startIndex)]}.
   */
  public final double[] getValues(int startIndex, int endIndex) {
    float[] values = CanvasUtils.values;
    final int startBar = Math.max(0, startIndex - endIndex + 1);
    final ArrayList allBars = bars;
    // endBar is a count, not an index. With 30 bars, getValues(20, 5) starts at 16 and returns the
    // 5 closes of bars 16 to 20.
    final int endBar = Math.min(allBars.size() - 1, startIndex) - startBar + 1;
    final double[] highs = new double[endBar];

    for (int i = 0; i < endBar; i++) {
      highs[i] = ((Quote) allBars.get(i + startBar)).getClose();
    }

    return highs;
  }

  /**
   * Returns the last bar in the series. For intraday charts returns {@link #lastBar}; for all
   * other periods returns {@code bars.get(size-1)}.
   *
   * @return the last bar, or {@code null} if no bars have been set
   */
  public final Quote getLastBar() {
    // settings must be set first. For intraday charts the result is lastBar even when bars holds
    // data, so it may be null.
    if (this.settings.period == Timeframe.INTRADAY) {
      return this.lastBar;
    } else {
      final ArrayList bars = this.bars;
      final int lastIndex = bars.size();
      return lastIndex > 0 ? (Quote) bars.get(lastIndex - 1) : null;
    }
  }

  /**
   * Returns {@code true} when a viewport is set and at least one bar is present.
   */
  public final boolean hasData() {
    return this.viewport != null && this.bars.size() > 0;
  }

  /**
   * Binary search for a bar by id; returns {@code -(insertionPoint + 1)} when absent. Results are
   * cached in {@link #indexById}.
   */
  public final int indexOfId(long barId) {

    final LongListMap<Integer> indexById = this.indexById;
    // A cache hit returns without searching, and only setData clears the cache, so bars must
    // change only through setData.
    Integer cached = indexById.get(barId);
    if (cached != null) {
      return cached;
    }

    float[] values = CanvasUtils.values;
    final ArrayList bars = this.bars;
    int low = 0;
    int high = bars.size() - 1;
    int idx = -1;

    while (low <= high) {
      // The unsigned shift keeps mid non-negative even if low + high overflows int.
      int mid = low + high >>> 1;
      long midId = ((Quote) bars.get(mid)).getId();
      if (midId < barId) {
        low = mid + 1;
      } else if (midId > barId) {
        high = mid - 1;
      } else {
        idx = mid;
        break;
      }
    }

    if (idx == -1) {
      // Every miss is negative, including an insertion point of 0, which encodes as -1.
      idx = -(low + 1);
    }

    indexById.put(idx, barId);
    return idx;
  }

  /**
   * Resets the state and repopulates the bar list from {@code bars}, sorted.
   *
   * @param bars the fresh bar list, or {@code null} to clear without repopulating
   */
  public final void setData(Collection<Quote> bars) {
    // The viewport and scroll state are dropped so they cannot refer to the replaced bars.
    this.scrollOffset = new ScrollOffset();
    this.viewport = null;
    this.lastIndex = -1;
    this.cachedLow = -1.0F;
    this.cachedHigh = -1.0F;

    // Cached indices describe the old list, so the cache must be cleared together with it.
    this.indexById.clearEntries();
    ArrayList list = this.bars;

    list.clear();
    if (!CollectionUtils.isNullOrEmpty(bars)) {
      list.addAll(bars);
      // Sorting does not change the size, so lastIndex can be taken before the sort.
      this.lastIndex = list.size() - 1;
      // The sort runs on the internal copy, so the caller's collection keeps its own order.
      Collections.sort(list, Quote.DEFAULT);
    }
  }

  @Override
  public final String toString() {
    int flag = StringUtils.ZERO;
    return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
  }
}
