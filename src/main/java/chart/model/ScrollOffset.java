package chart.model;

import app.chart.CanvasUtils;

public class ScrollOffset {

  public int offset;
  public int limit;

  /**
   * Moves the offset by {@code amount}, clamped to {@code [0, limit]}, and returns the part of
   * {@code amount} that could not be applied.
   */
  public final int scroll(int amount) {
    final int step;

    // Starting from offset 3 with limit 10, scroll(-5) leaves 0 and returns -2, and scroll(9)
    // leaves 10 and returns 2.
    if (amount < 0) {
      step = offset;
      float[] values = CanvasUtils.values;
      int applied = Math.min(-amount, step);
      offset -= applied;
      return amount + applied;
    }

    step = limit - offset;
    float[] values = CanvasUtils.values;
    int applied = Math.min(amount, step);
    offset += applied;
    return amount - applied;
  }
}
