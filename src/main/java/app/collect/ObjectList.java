/*
 * Growable list backed by an Object array: elements holds the items in slots 0 to size-1, and
 * slots freed by remove, removeRange and clear are set to null. Insertions call ensureCapacity
 * first and then shift the tail with System.arraycopy; removals shift it back. The iterators read
 * elements and size from the outer list on each call, so they follow changes made through the
 * list, and create() yields a copy trimmed to size.
 */
package app.collect;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import app.types.Factory;
import k0.thread.ArrayUtils;

public class ObjectList<T> extends AbstractList<T> implements RandomAccess, Factory<ObjectList<T>> {

    /**
     * Shared by empty lists and never written to, because any add sees length 0 and gets a new
     * array from ensureCapacity first.
     */
    public static final Object[] EMPTY = new Object[0];
    public Object[] elements;
    public int size;

    public ObjectList(int i) {
        elements = i <= 0 ? EMPTY : new Object[i];
    }

    @SuppressWarnings("unchecked")
    public ObjectList(T[] t) {
        if((size = t == null ? 0 : t.length) == 0) {
            elements = EMPTY;
        } else {
            // Copies into a new array whose runtime type is Object[], so later changes to t do not
            // show here and storing any T cannot throw ArrayStoreException, as a subtype array
            // such as String[] could.
            elements = Arrays.copyOf(t, size, Object[].class);
        }
    }

    public ObjectList(Collection<? extends T> items) {
        elements = items.toArray(EMPTY);
        size = elements.length;
    }

    public ObjectList() {
        elements = EMPTY;
    }

    // leaves the backing array unset
    public ObjectList(int first, int second) {}

    @Override
    public final ObjectList<T> create() {
        // The copy holds exactly size slots, e.g. 3 items in a 16-slot array give a 3-slot array.
        ObjectList<T> list = new ObjectList<>();
        list.size = size;

        if(size == 0) {
            list.elements = EMPTY;
        } else {
            list.elements = Arrays.copyOfRange(elements, 0, size);
        }

        return list;
    }

    @Override public final boolean add(T t) {
        // Stores directly while there is spare room; otherwise grows first, e.g. a full 10-slot
        // list becomes 16 slots before the store.
        if(size < elements.length) {
            elements[size] = t;
        } else {
            ensureCapacity(size + 1);
            elements[size] = t;
        }

        ++size;
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        if(collection instanceof ObjectList) {
            ObjectList list = (ObjectList) collection;
            if(list == null || list.size <= 0) return false;

            // The source array is read before ensureCapacity, so adding a list to itself works: if
            // this list grows, arr still points at the old array that holds the items.
            Object[] arr = list.elements;
            int len = list.size;

            ensureCapacity(size + len);

            System.arraycopy(arr, 0, elements, size, len);
            size += len;
            return true;
        }

        Object[] arr = collection == null ? null : collection.toArray(EMPTY);
        if(arr == null || arr.length == 0) return false;
        int len = arr.length;

        ensureCapacity(size + len);
        System.arraycopy(arr, 0, elements, size, len);
        size += len;

        return true;
    }

    // grows by half the old capacity, capped at 2147483639
    public final void ensureCapacity(int i) {
        Object[] es = elements;
        int minCap = i;
        int oldCap = es.length;
        if (minCap <= oldCap)
            return;
        if (minCap < 0 || oldCap == 2147483639) {
            throw new OutOfMemoryError();
        }

        // From an empty array a request of at most 10 gets 10 slots; otherwise the larger of
        // old*1.5+1 and the request wins, e.g. 10 slots asked for 11 become 16, and 0 slots asked
        // for 25 become 25.
        minCap = oldCap == 0 && minCap <= 10 ? 10 : Math.max(oldCap + (oldCap >> 1) + 1, minCap);
        if(minCap <= 0) {
            minCap = 2147483639;
        }
        elements = Arrays.copyOf(es, minCap);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final Iterator<T> iterator() {
        return new Itr();
    }

    @Override
    public final Object[] toArray() {
        final int size = this.size;
        if(size == 0) return EMPTY;
        Object[] elements = this.elements;
        Object[] dces = new Object[size];
        System.arraycopy(elements, 0, dces, 0, size);
        return dces;
    }

    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    @Override
    public final <T> T[] toArray(T[] t) {
        final int size = this.size;

        // Exactly size elements are copied, so the array returned by ArrayUtils.resize has to have
        // at least size slots.
        T[] a = (T[]) ArrayUtils.resize(size, t);

        System.arraycopy(elements, 0, a, 0, size);

        //noinspection UnnecessaryLocalVariable
        T[] ts = a;
        return ts;
    }


    @Override
    public final ListIterator<T> listIterator() {
        return new ListItr(0);
    }

    @Override
    public final ListIterator<T> listIterator(int index) {
        return new ListItr(index);
    }


    @Override
    public final boolean contains(final Object target) {
        return indexOf(target) >= 0;
    }

    @Override
    public final void add(int index, T t) {
        // The non-strict check accepts index == size, which appends.
        checkIndex(index, false);
        // Grows before this.elements is read, since ensureCapacity may replace the array; e.g.
        // size 5, index 2 moves the three items at 2..4 to 3..5.
        ensureCapacity(size + 1);
        final int capacity = size - index;
        if(capacity > 0) {
            Object[] elements = this.elements;
            System.arraycopy(elements, index, elements, index + 1, capacity);
        }
        elements[index] = t;
        ++size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get(int i) {
        // No check against size: an index from size up to the array length returns whatever that
        // slot holds, and beyond it ArrayIndexOutOfBoundsException is thrown.
        return (T) this.elements[i];
    }

    @SuppressWarnings({"ReassignedVariable", "StatementWithEmptyBody"})
    @Override
    public final boolean addAll(int index, Collection<? extends T> collection) {
        if(collection instanceof ObjectList) {
            // fast method
            ObjectList list = (ObjectList) collection;
            if(list == null || list.size <= 0) return false;
            checkIndex(index, false);
            Object[] arr = list.elements;
            int len = list.size;
            ensureCapacity(size + len);
            Object[] es = this.elements;
            final int capacity = size - index;
            if(capacity > 0) {
                // Opens a gap of len slots, e.g. size 4, index 1, len 2 moves items 1..3 to 3..5
                // and the new items land at 1..2.
                System.arraycopy(es, index, es, index + len, capacity);
            }
            System.arraycopy(arr, 0, es, index, len);
            this.size += len;
            return true;
        } else {
            // slow method
            if(collection == null) return false;
            checkIndex(index, false);
            T[] arr = (T[]) collection.toArray(EMPTY);
            int len = arr.length;
            if(len == 0) return false;
            ensureCapacity(size + len);
            Object[] es = this.elements;
            final int capacity = size - index;
            if(capacity > 0) {
                System.arraycopy(es, index, es, index + len, capacity);
            }
            System.arraycopy(arr, 0, es, index, len);
            this.size += len;
            return true;
        }
    }

    @Override
    public final int indexOf(final Object target) {
        Object[] elements = this.elements;
        int size = this.size;
        for (int i = 0; i < size; ++i) {
            // Objects.equals lets a null target match a null slot; only the first size slots are
            // searched.
            if(Objects.equals(elements[i], target)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(final Object target) {
        Object[] elements = this.elements;
        int size = this.size;
        for (int i = size - 1; i >= 0; --i) {
            if(Objects.equals(elements[i], target)) {
                return i;
            }
        }
        return -1;
    }

    public class Itr implements Iterator<T> {
        public int cursor;       // index of next element to return
        public int lastRet = -1; // index of last element returned; -1 if no such

        @Override
        public boolean hasNext() {
            return cursor < size;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T next() {
            int i = cursor;
            Object[] es = elements;
            cursor = i + 1;
            lastRet = i;
            return (T) es[i];
        }

        @Override
        public void remove() {
            // The removed slot is filled by the following item, so the cursor steps back onto it;
            // lastRet becomes -1, and a second remove without next passes -1 to remove, whose
            // checkIndex throws IndexOutOfBoundsException.
            int i = lastRet;
            ObjectList.this.remove(i);
            cursor = i;
            lastRet = -1;
        }
    }

    public final class ListItr extends Itr implements ListIterator<T> {
        public ListItr(int index) {
            super();
            cursor = index;
        }

        @Override
        public final boolean hasPrevious() {
            return cursor > 0;
        }

        @Override
        public final int nextIndex() {
            return cursor;
        }

        @Override
        public final int previousIndex() {
            return cursor - 1;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T previous() {
            int i = cursor - 1;
            Object[] es = elements;
            cursor = i;
            lastRet = i;
            return (T) es[i];
        }

        @Override
        public final void set(T t) {
            int li = lastRet;
            ObjectList.this.set(li, t);
        }

        @Override
        public final void add(T t) {
            int i = cursor;
            ObjectList.this.add(i, t);
            // Moves past the inserted item, so next returns the item that was at the cursor before
            // the insert.
            cursor = i + 1;
            lastRet = -1;
        }
    }

    @Override
    public final T set(int index, T element) {
        checkIndex(index, true);
        Object[] es = this.elements;
        T oldValue = (T) es[index];
        es[index] = element;
        return oldValue;
    }

    /**
     * strict accepts 0 to size-1 for reading and replacing; non-strict also accepts size, the
     * insertion point past the end, e.g. size 3 gives 0..2 versus 0..3.
     */
    public final void checkIndex(int i, boolean strict) {
        if(i < 0) throw new IndexOutOfBoundsException("negative");
        if(strict && i >= size) throw new IndexOutOfBoundsException();
        if(i > size) throw new IndexOutOfBoundsException();
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        if(fromIndex > toIndex) return;
        if(toIndex < 1) return;

        Object[] elements = this.elements;
        int size = this.size;
        int i  = 0;
        // Shifts the tail left over the range and then nulls the vacated end slots, e.g. size 6
        // with range 1 to 3 moves items 3..5 to 1..3, sets size 4 and nulls slots 4 and 5.
        System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);

        i = size - (toIndex - fromIndex);
        this.size = i;
        for (; i < size; ++i) {
            elements[i] = null;
        }
    }


    @Override
    public final void clear() {
        final int size = this.size;
        if(size == 0) return;
        Object[] elements = this.elements;
        for (int i = 0; i < size; ++i) {
            elements[i] = null;
        }
        this.size = 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void sort(Comparator<? super T> comparator) {
        final int size = this.size;
        if(size <= 1) return;
        // The cast is not checked at run time because T erases to Object, so the Object[] is
        // sorted as is; only slots 0 to size-1 take part.
        Arrays.sort((T[]) elements, 0, size, comparator);
    }

    @Override
    public final T remove(int index) {
        checkIndex(index, true);
        Object[] es = this.elements;
        T oldValue = (T) es[index];

        // Counts the items after index, e.g. removing index 1 of 5 shifts 3 items left and nulls
        // slot 4.
        final int sizem1 = size - index - 1;
        if (sizem1 > 0) {
            System.arraycopy(es, index + 1, es, index, sizem1);
        }
        es[--size] = null;
        return (T) oldValue;
    }

}
