/*
 * Presents the inclusive span minValue to maxValue as indexed text items, one per integer.
 */
package k0.ranges;

public final class IntRange implements Range {
  public final int minValue;
  public int maxValue;

  public IntRange(final int min, final int max) {
    super();
    this.minValue = min;
    this.maxValue = max;
  }


  @Override
  public final String itemAt(final int position) {
    // Positions outside 0 to getCount()-1 give an empty string instead of throwing.
    if ((position < 0) || (position >= getCount())) return "";
    final int value = minValue + position;
    return ((value != 0) ? Integer.toString(value) : Integer.toString(value));
  }

  @Override
  public final int getCount() {
    // Inclusive count: minValue 3 and maxValue 7 give 5 items, with positions 0 to 4 yielding "3"
    // to "7".
    return ((1 + maxValue) - minValue);
  }

}
