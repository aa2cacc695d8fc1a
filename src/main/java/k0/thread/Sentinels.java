/*
 * Iterator sentinels: a shared marker object, an always-empty iterator and iterable, a
 * single-value iterator that ends once its value is taken, and a wrapper that exposes a fixed
 * iterator as an Iterable.
 */
package k0.thread;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class Sentinels {

  public static final Object EMPTY_MARKER = new Object();
  /**
   * Every call to iterator returns this one shared empty iterator.
   */
  public static final IterableWrapper EMPTY_ITERABLE = new IterableWrapper(new EmptyIterator(0));

  public static final class EmptyIterator<T> implements Iterator<T> {
    public EmptyIterator(final int ignored) {
      this();
    }

    private EmptyIterator() {}

    @Override
    public final boolean hasNext() {
      return false;
    }

    @Override
    public final T next() {
      return null;
    }
  }

  public static final class SentinelIterator<T> implements Iterator<T> {
    /**
     * Until it is set, value is null, which is not the marker, so a fresh iterator reports one
     * null element.
     */
    public Object value;

    @Override
    public final boolean hasNext() {
      return (value != EMPTY_MARKER);
    }
    @Override
    @SuppressWarnings("unchecked")
    public final T next() {
      final Object result = value;
      // The value is swapped for the marker before the check, so each assigned value is returned
      // once and a second call throws; assigning value again rearms it.
      if (result == (value = EMPTY_MARKER)) throw new NoSuchElementException();
      return (T) result;
    }
  }



  public static final class IterableWrapper<T> implements Iterable<T> {
    public final Iterator<T> iterator;

    public IterableWrapper(final Iterator<T> nullIterator) {
      this.iterator = nullIterator;
    }

    @Override
    public final Iterator<T> iterator() {
      // The same instance is returned on every call, so a second loop continues where the first
      // stopped.
      return this.iterator;
    }

  }

}
