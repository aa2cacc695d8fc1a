/*
 * Null-tolerant list helpers: safe reads and sizes, replacing contents, wrapping into ObjectList,
 * and splitting off a leading sublist.
 */
package k0.thread;

import java.util.List;

import app.collect.ObjectList;
import app.types.GenericPair;

public class ListUtils extends CollectionUtils {

  public static <T> T getOrNull(final int index, final List<T> values) {
    return ((values == null) || (index >= values.size())) ? null : values.get(index);
  }

  public static boolean isEmptyList(final List<?> values) {
    return ((values == null) || (values.isEmpty()));
  }

  public static <T> void replaceAll(final List<T> dst, final List<T> src) {
    dst.clear();
    // dst is cleared first, so a null or empty src leaves it empty.
    if (!isEmptyList(src)) dst.addAll(src);
  }

  public static int sizeOf(final List<?> values) {
    return ((values == null) ? 0 : values.size());
  }

  public static ObjectList asWrapper(final List src) {
    // Null gives an empty ObjectList; an ObjectList goes through its own create; any other list is
    // handed to the ObjectList constructor.
    if (src == null) return new ObjectList<>();
    if (src instanceof ObjectList) return ((ObjectList) src).create();
    return new ObjectList<>(src);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  public static GenericPair split(final int count, final List array) {
    // Example: count 3 with five elements gives (TRUE, first three), a view backed by the list; a
    // list of three or fewer, or null with a non-negative count, gives (FALSE, the list itself).
    return ((sizeOf(array) <= count) ? new GenericPair<>(Boolean.FALSE, array)
                                     : new GenericPair<>(Boolean.TRUE, array.subList(0, count)));
  }

}
