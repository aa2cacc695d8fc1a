/*
 * Supplies map-style views and helpers on top of three abstract hooks: entryIterator, clearEntries
 * and toTypedArray. ValuesView, ValueIterator and EntrySet are inner classes that read the outer
 * size field and call those hooks, so a subclass has to keep size in step with its entries and
 * make entryIterator walk them. matchesMap and toString also walk the entries through
 * entryIterator, and values() caches one ValuesView in a field.
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

@SuppressWarnings({"FieldMayBeFinal", "UnusedReturnValue"})
public abstract class ArrayMapBase<K, V> {

    public int size;
    public int capacity;
    public int modCount;

    public abstract <T> T[] toTypedArray(T[] t);
    public abstract void clearEntries();
    public abstract Iterator<Entry<K,V>> entryIterator();

    // Walks only this map's entries and asks other about each key, so it returns true when every
    // entry here appears in other with an equal value; keys that only other holds are not looked
    // at.
    public final boolean matchesMap(Map<?,?> other) {
        EntrySet entrySet = new EntrySet();

        Iterator<Entry<K,V>> iterator = entryIterator();

        while (iterator.hasNext()) {
            Entry<K,V> current = iterator.next();

            K key = current.getKey();
            V value = current.getValue();
            Object otherValue = other.get(key);

            if(value != null) {
                if(!value.equals(otherValue)) {
                    return false;
                }
            } else {
                // other.get returns null both for a missing key and for a key mapped to null, so
                // containsKey tells them apart: an entry (k, null) matches only if other really
                // holds k.
                if(otherValue != null || !other.containsKey(key)) {
                    return false;
                }
            }
        }

        return true;
    }

    @SuppressWarnings("FieldHidesOuterClassField")
    public transient ValuesView valuesView;

    // Builds the view on the first call and then hands back the cached one, which reads the live
    // map through the hooks.
    public final Collection<V> values() {
        ValuesView valuesView = this.valuesView;

        if (valuesView != null) {
            return valuesView;
        }

        this.valuesView = valuesView = new ValuesView();
        return valuesView;
    }

    public final String toString() {
        // Presizes for about eight characters per entry plus the braces, e.g. 4 entries give 34;
        // the builder still grows past that.
        StringBuilder builder = new StringBuilder((size << 3) + 2);
        builder.append('{');

        Iterator<Entry<K,V>> iterator = entryIterator();

        while (iterator.hasNext()) {
            Entry<K,V> current = iterator.next();
            builder.append(current.getKey());
            V value = current.getValue();

            builder.append('=');
            // A value that is this map itself is printed as "(this Map)", since appending it would
            // call this toString again and recurse without end.
            builder.append(value == this ? "(this Map)" : value);

            if (iterator.hasNext()) builder.append(", ");
        }

        return builder.append('}').toString();
    }

    public final class ValuesView extends AbstractCollection<V> {
        @Override
        public int size() {
            return ArrayMapBase.this.size;
        }

        @Override
        public boolean contains(final Object object) {
            for (Iterator<Entry<K,V>> iterator = new EntrySet().iterator(); iterator.hasNext();) {
                Entry<K,V> entry = iterator.next();

                V value = entry.getValue();
                // The identity test lets a null argument match a null value without calling
                // equals; the scan is linear over all entries.
                if (object == value || (object != null && object.equals(value))) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public Object[] toArray() {
            // Sizes the array from the outer map's size and leaves filling it to the subclass's
            // toTypedArray.
            Object[] typedArray = new Object[size];
            return toTypedArray(typedArray);
        }

        @SuppressWarnings("TypeParameterHidesVisibleType")
        @Override
        public <T> T[] toArray(T[] t) {
            return toTypedArray(t);
        }

        @Override
        public void clear() {
            // Clearing the values view clears the whole map, keys included.
            clearEntries();
        }

        @Override
        public Iterator<V> iterator() {
            return new ValueIterator(entryIterator());
        }
    }

    public final class ValueIterator implements Iterator<V> {
        public final Iterator<Entry<K,V>> entries;

        public ValueIterator(Iterator<Entry<K, V>> entryIterator) {
            entries = entryIterator;
        }

        @Override
        public boolean hasNext() {
            return entries.hasNext();
        }

        @Override
        public V next() {
            Entry<K, V> next = entries.next();
            // A null entry from the underlying iterator yields a null value instead of a
            // NullPointerException.
            return next == null ? null : next.getValue();
        }

        @Override
        public void remove() {
            // Removing through the values iterator removes the whole entry, to the extent the
            // entry iterator supports remove.
            entries.remove();
        }
    }

    public final class EntrySet extends AbstractSet<Entry<K,V>> {
        @Override
        public int size() {
            return ArrayMapBase.this.size;
        }

        @Override
        public void clear() {
            clearEntries();
        }

        @SuppressWarnings("SuspiciousMethodCalls")
        @Override
        public boolean contains(Object object) {
            // Non-entry arguments, null included, give false; otherwise both key and value must
            // match, each compared null-aware, so (k, null) matches only an entry whose key equals
            // k and whose value is null.
            if (object instanceof Entry) {
                @SuppressWarnings("rawtypes")
                Entry e = (Entry) object, test;
                Object k = e.getKey();
                Object v = e.getValue();
                EntrySet entrySet = new EntrySet();
                for (Iterator<Entry<K,V>> iterator = entrySet.iterator(); iterator.hasNext();) {
                    test = iterator.next();
                    Object tk = test.getKey();
                    Object tv = test.getValue();
                    if ((k == tk || (k != null && k.equals(tk))) &&
                            (v == tv || (v != null && v.equals(tv)))) {
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public Iterator<Entry<K,V>> iterator() {
            return entryIterator();
        }
    }
}
