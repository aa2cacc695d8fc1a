/*
 * Shared null-aware collection checks and hash sizing, inherited by the list and map helpers.
 */
package k0.thread;

import java.util.Collection;

public abstract class CollectionUtils {

  public static int hashCapacity(final int size) {
    // Capacity that holds size entries at load factor 0.75: 12 gives 16 plus one, so 17.
    return 1 + (int) ((float) size / 0.75F);
  }

  public static boolean isNullOrEmpty(final Collection<?> values) {
    return ((values == null) || (values.isEmpty()));
  }

}
