/*
 * String helpers that treat null as empty or absent: lower-casing, normalizing, emptiness and
 * length checks, null-safe equality, concatenation that skips null parts, and a substring search
 * across several needles.
 */
package k0.thread;

public final class StringUtils {
  public static final int ZERO;

  static {
    ZERO = 0;
    MapUtils.newCache(32);
  }

  public static String toLowerCaseOrNull(final String string) {
    // toLowerCase without arguments uses the default locale, so results can differ between
    // locales.
    return ((string == null) ? null : string.toLowerCase());
  }

  /** A search query as rows are matched against it: trimmed and lower case; null gives "". */
  public static String normalize(final String string) {
    return string == null ? "" : string.trim().toLowerCase();
  }

  public static boolean isEmpty(final String string) {
    return ((string == null) || (string.length() == 0));
  }

  public static int lengthOf(final String value) {
    // Null counts as length 0, which the concat helpers rely on when sizing their buffers.
    return ((value == null) ? 0 : value.length());
  }

  public static boolean equalsNullSafe(final String valueA, final String valueB) {
    // Two nulls are equal; a null and a non-null string are not.
    return ((valueA == null) && (valueB == null))
           || ((valueA != null) && (valueB != null) && valueA.equals(valueB));
  }

  public static String concat2(final String strA, final String strB) {
    // The capacity is the exact total length, so the builder never grows; null parts add nothing,
    // so concat2(null, "b") gives "b".
    final int capacity  = StringUtils.lengthOf(strA) + StringUtils.lengthOf(strB);
    final StringBuilder builder = new StringBuilder(capacity);
    if (strA != null) builder.append(strA);
    if (strB != null) builder.append(strB);
    return builder.toString();
  }

  public static String concat3(final String strA, final String strB, final String strC) {
    final int capacity  = StringUtils.lengthOf(strA) + StringUtils.lengthOf(strB) +
                          StringUtils.lengthOf(strC);
    final StringBuilder builder = new StringBuilder(capacity);
    if (strA != null) builder.append(strA);
    if (strB != null) builder.append(strB);
    if (strC != null) builder.append(strC);
    return builder.toString();
  }

  public static String concat4(final String strA, final String strB, final String strC,
                               final String strD) {
    final int capacity  = StringUtils.lengthOf(strA) + StringUtils.lengthOf(strB) +
                          StringUtils.lengthOf(strC) + StringUtils.lengthOf(strD);
    final StringBuilder builder = new StringBuilder(capacity);
    if (strA != null) builder.append(strA);
    if (strB != null) builder.append(strB);
    if (strC != null) builder.append(strC);
    if (strD != null) builder.append(strD);
    return builder.toString();
  }

  public static String concatAll(final String... values) {
    final String result;
    final int size = values.length;
    // No values gives the empty string; null items are skipped rather than written as the text
    // null.
    if (size <= 0) result = "";
    else {
      String item;
      // Capacity guesses eight characters per value; the builder grows if that is too small.
      final StringBuilder builder = new StringBuilder(size << 3);
      //noinspection ForLoopReplaceableByForEach
      for (int i = 0; i < size; ++i) {
        item = values[i];
        if (item != null) builder.append(item);
      }
      result = builder.toString();
    }
    return result;
  }

  public static boolean containsAny(final String[] paths, final String value) {
    boolean result = false;
    // A null value never matches; otherwise the first needle found inside value ends the search
    // with true.
    if ((value != null)) {
      for (final String item : paths) {
        if (value.contains(item)) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

}
