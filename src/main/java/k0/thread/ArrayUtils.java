/*
 * Null- and bounds-tolerant helpers for reading and testing arrays.
 */
package k0.thread;

import java.lang.reflect.Array;

public final class ArrayUtils {

  /**
   * A null array or any position outside 0 to length-1 returns defaultValue; a stored null element
   * is returned as null, not replaced.
   */
  public static <T> T getOrDefault(final T[] values, final int position, final T defaultValue) {
    if (values == null) return defaultValue;
    final int size = values.length;
    return (((position < 0) || (position >= size)) ? defaultValue : values[position]);
  }

  public static <T> boolean isNullOrEmpty(final T[] values) {
    return ((values == null) || (values.length == 0));
  }

  @SuppressWarnings({ "unchecked", "SameParameterValue" })
  public static Object[] resize(final int newLength, final Object[] oldArray) {
    return ((oldArray.length == newLength) ? oldArray : (Object[]) Array.newInstance(oldArray.getClass().getComponentType(), newLength));
  }

}
