/*
 * Copying helpers: factory-based copies of single objects and lists, a reflective field-by-field
 * copy between objects, and null-preserving clones of primitive and string arrays. Each array
 * clone returns a new array even for empty input, while null input gives null.
 */
package k0.thread;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

import app.collect.ObjectList;
import app.task2.DeepCopyable;
import app.types.Factory;

public final class CopyUtils {

  @SuppressWarnings("unchecked")
  public static <T extends Factory<T>> T copyOrNull(final T source) {
    // The copy is whatever create returns; for Options that is a new instance sharing its config
    // reference.
    return ((source == null) ? null : (T) source.create());
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public static ObjectList copyList(final List source) {
    if (source == null) return null;
    final int size = source.size();
    // The result is presized to the source size; elements are copied in iteration order and null
    // elements stay null.
    final ObjectList result = new ObjectList(size);
    if (size > 0) {
      // Every element must implement Factory, otherwise the cast in the loop throws
      // ClassCastException.
      for (final Factory item : (List<Factory>)source) {
        result.add(copyOrNull(item));
      }
    }
    return result;
  }

  /**
   * Collects every non-static field declared on the source class and on each superclass, then
   * copies each value from source to destination. Values are assigned by reference, so referenced
   * objects end up shared. The destination must have the same fields, which Field.set enforces by
   * throwing IllegalArgumentException otherwise.
   */
  public static void copyFields(final DeepCopyable source, final DeepCopyable destination) throws IllegalAccessException {
    Class clazz = source.getClass();
    final LinkedList fields = new LinkedList();
    while (clazz != null) {
      for (final Field field : clazz.getDeclaredFields()) {
        field.setAccessible(true);
        final int fieldFlags = field.getModifiers();
        if ((fieldFlags & Modifier.STATIC) != 0) continue;
        fields.add(field);
      }
      clazz = clazz.getSuperclass();
    }
    for (final Object entry : fields) {
      final Field field = (Field)entry;
      field.setAccessible(true);
      final Object value = field.get(source);
      field.set(destination, value);
    }
  }

  public static int[] cloneInts(int[] source) {
    if (source == null) return null;
    final int size = source.length;
    final int[] result = new int[size];
    if (size > 0) {
      System.arraycopy(source, 0, result, 0, size);
    }
    return result;
  }

  public static String[] cloneStrings(String[] source) {
    if (source == null) return null;
    final int size = source.length;
    final String[] result = new String[size];
    if (size > 0) {
      // arraycopy copies references, but strings are immutable, so the clone behaves as an
      // independent copy.
      System.arraycopy(source, 0, result, 0, size);
    }
    return result;
  }

  public static boolean[] cloneBooleans(boolean[] source) {
    if (source == null) return null;
    final int size = source.length;
    final boolean[] result = new boolean[size];
    if (size > 0) {
      System.arraycopy(source, 0, result, 0, size);
    }
    return result;
  }

  public static<T> boolean equalsNullSafe(final T valueA, final T valueB) {
    return ((valueA == null) && (valueB == null))
           || ((valueA != null) && (valueB != null) && valueA.equals(valueB));
  }

}
