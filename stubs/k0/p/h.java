// Stand-in for androidx.collection.ArraySet (obfuscated k0.p.h), whose iterator is h.a.
package k0.p;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;

public class h<E> extends AbstractSet<E> {
    /**
     * Iterates in insertion order, unlike androidx ArraySet, which keeps its elements sorted by
     * hash code.
     */
    final ArrayList<E> items = new ArrayList<>();

    @Override
    public boolean add(E e) {
        if (items.contains(e)) return false;
        return items.add(e);
    }

    @Override
    public Iterator<E> iterator() {
        return new a();
    }

    @Override
    public int size() {
        return items.size();
    }

    /** ElementIterator */
    public final class a implements Iterator<E> {
        int index;

        @Override
        public boolean hasNext() {
            return index < items.size();
        }

        @Override
        public E next() {
            return items.get(index++);
        }

        @Override
        public void remove() {
            items.remove(--index);
        }
    }
}
