/*
 * Contract for a fixed list of text items, read by zero-based position and counted by getCount.
 */
package k0.ranges;

public interface Range<T> {

  public String itemAt(final int position);

  public int getCount();

}
