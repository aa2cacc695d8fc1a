/*
 * Numeric helpers: packing two ints into one long, rounding up to a power of two, and
 * null-tolerant BigDecimal arithmetic and sign tests.
 */
package k0.thread;

import java.util.concurrent.ConcurrentHashMap;

import java.math.BigDecimal;

public final class NumberUtils {
  public static final ConcurrentHashMap cache;

  static {
    new ConcurrentHashMap<>();
    cache = new ConcurrentHashMap<>();
  }

  public static final long pack(final int first, final int second) {
    // The second int is masked so its sign bits do not spill into the high half: pack(1, -1) gives
    // 0x00000001FFFFFFFF.
    return (((long) first << 32) & 0xFFFFFFFF00000000L) | ((long) second & 0xFFFFFFFFL);
  }

  public static final int nextPowerOfTwo(final int value) {
    // Subtracting one first keeps exact powers unchanged, then the shifts copy the top set bit
    // into every lower bit: 5 becomes 4, then 7, and returns 8; 8 becomes 7 and returns 8.
    final int step1 = value - 1;
    final int step2 = step1 | (step1 >>> 1);
    final int step3 = step2 | (step2 >>> 2);
    final int step4 = step3 | (step3 >>> 4);
    final int step5 = step4 | (step4 >>> 8);
    final int step6 = step5 | (step5 >>> 16);
    // Inputs from Integer.MIN_VALUE + 1 up to 0 give 1, and anything above 1 << 30 is capped
    // there.
    if (step6 < 0) return 1;
    if (step6 >= (1 << 30)) return (1 << 30);
    return step6 + 1;
  }

  public static BigDecimal addNullable(final BigDecimal valA, final BigDecimal bValue) {
    if ((valA == null) && (bValue == null)) return null;
    if (bValue == null) return valA;
    if (valA == null) return bValue;
    return valA.add(bValue);
  }

  public static BigDecimal subtractNullable(final BigDecimal valA, final BigDecimal bValue) {
    if ((valA == null) && (bValue == null)) return null;
    if (bValue == null) return valA;
    // Unlike addNullable, a null minuend with a non-null subtrahend gives null rather than the
    // subtrahend.
    if (valA == null) return null;
    return valA.subtract(bValue);
  }

  public static boolean isPositive(final BigDecimal value) {
    return ((value != null) && (value.signum() > 0));
  }

  public static boolean isZero(final BigDecimal value) {
    // Uses signum, so zero at any scale, such as 0.00, counts; null is never zero or positive.
    return ((value != null) && (value.signum() == 0));
  }

}
