/*
 * Comparison helpers for sorting numbers in either direction, including null-tolerant decimal
 * ordering.
 */
package k0.thread;

import java.math.BigDecimal;
import java.util.Comparator;

public final class Comparisons {

  public static final class DescendingLongComparator implements Comparator<Long> {
    @Override
    public final int compare(final Long objA, final Long objB) {
      // Reverses natural order, so 5 sorts before 3; objA must be non-null because compareTo is
      // called on it.
      return -(objA.compareTo(objB));
    }
  }

  /**
   * Two nulls compare equal, and a single null yields 1 or -1 picked by nullsAsFirst; every
   * result, null cases included, is negated when ascending is false.
   */
  public static int compareBigDecimals(final BigDecimal numberA, final BigDecimal numberB,
                                        final boolean ascending, final boolean nullsAsFirst) {
    final int result;
    if ((numberA == null) && (numberB == null)) {
      result = 0;
    }
    else if (numberA == null) {
      result = (nullsAsFirst ? 1 : -1);
    }
    else if (numberB == null) {
      result = (nullsAsFirst ? -1 : 1);
    }
    else {
      // compareTo ignores scale, so 2.0 and 2.00 compare equal.
      result = numberA.compareTo(numberB);
    }
    return (ascending ? result : -result);
  }

  public static int compareInts(final int valueA, final int valueB) {
    return ((valueA == valueB) ? 0 : ((valueA > valueB) ? 1 : -1));
  }

  public static int compareShorts(final short valueA, final short valueB) {
    return ((valueA == valueB) ? 0 : ((valueA > valueB) ? 1 : -1));
  }

  public static int compareLongs(final long valueA, final long valueB, final boolean ascending) {
    // Direction is built in: compareLongs(5, 3, false) gives -1.
    return (valueA == valueB) ? 0 : ((valueA > valueB) ? (ascending ? 1 : -1) : (ascending ? -1 : 1));
  }

}
