/*
 * Base for read-only sets whose mutators are final and throw UnsupportedOperationException, plus a
 * single-item iterator that marks exhaustion with a shared sentinel object, so a null item can
 * still be yielded.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public abstract class ImmutableSet<T> extends AbstractSet<T> {
    /**
     * A distinct object compared only by identity, so no stored item, null included, can be
     * mistaken for it.
     */
    public static final Object EMPTY_MARKER = new Object();

    @Override
    public final boolean add(T t) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean removeIf(Predicate<? super T> filter) {
        // Throws even when no element would match the filter, where the inherited removeIf would
        // return false.
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("immutable");
    }

    // yields the held item once, then reports EMPTY_MARKER as exhausted
    public static final class ImmutableSetIterator<T> implements Iterator<T> {

        /**
         * Has to be set by whoever creates the iterator; left at its default null, it counts as
         * one item and next returns null once.
         */
        public Object current;

        public boolean hasNext() {
            return current != EMPTY_MARKER;
        }

        @SuppressWarnings("unchecked")
        public T next() {
            Object item = current;
            if(item == EMPTY_MARKER) {
                throw new NoSuchElementException();
            }
            current = EMPTY_MARKER;
            return (T) item;
        }
    }
}
