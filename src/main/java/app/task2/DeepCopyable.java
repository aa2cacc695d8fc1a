/*
 * Gives entities a reflective copy: create() and deepCopy() both end in copySelf, which builds a
 * new instance of the runtime class and passes both objects to CopyUtils.copyFields. copyItem,
 * copyList and copyMap handle containers: each element is replaced by whatever its own create()
 * returns, so elements that extend this class are copied the same way. Failures from instantiation
 * or field copying surface as StateException.
 */
package app.task2;

import java.util.List;
import java.util.NoSuchElementException;

import app.collect.LongListMap;
import app.collect.ObjectList;
import app.errors.StateException;
import k0.thread.CopyUtils;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public abstract class DeepCopyable<T extends DeepCopyable<T>> implements Factory {

    @Override
    public String toString() {
        int i = StringUtils.ZERO;
        return super.toString();
    }

    @Override
    public Object create() {
        return copySelf();
    }

    public T copySelf() {
        try {
            DeepCopyable instance;
            try {
                // Needs an accessible no-argument constructor on the runtime class; otherwise this
                // throws.
                instance = (DeepCopyable) this.getClass().newInstance();
            } catch (Throwable e) {
                throw new StateException("failed to instantiate: " + this, e);
            }
            CopyUtils.copyFields(this, instance);
            return (T) instance;
        } catch (Throwable e) {
            // An instantiation failure is caught here too, so it arrives as "failed to copy" with
            // the "failed to instantiate" exception as its cause.
            throw new StateException("failed to copy: " + this, e);
        }
    }

    /** A deep copy; entities that copy their fields one by one override it. */
    public DeepCopyable deepCopy() {
        return copySelf();
    }

    public final <V extends Factory<V>> V copyItem(V item, boolean deep) {
        // Null stays null; otherwise the item's own create() supplies the copy.
        return (V) (item == null ? null : item.create());
    }

    public final ObjectList copyList(List source, boolean deep) {
        if (source == null) {
            return null;
        } else {
            // Capacity matches the source; each element must implement Factory or the cast fails.
            int capacity = source.size();
            ObjectList copy = new ObjectList(capacity);
            int size = source.size();

            for (int index = 0; index < size; ++index) {
                copy.add(this.copyItem((Factory) source.get(index), true));
            }

            return copy;
        }
    }

    public final LongListMap copyMap(LongListMap source) {
        if (source == null) {
            return null;
        } else {
            // The new holder comes from MapUtils.newHolder sized by source.size and is filled
            // below by walking the bucket table directly.
            LongListMap copy = MapUtils.newHolder(source.size);
            source.new EntryIterator();
            LongListMap.Entry[] table = source.table;
            int length = table.length;

            // find the first non-empty bucket
            LongListMap.Entry node = null;
            int index = 0;
            // The loop leaves index one past the bucket found, ready for the search for the next
            // bucket.
            while (index < length) {
                node = table[index];
                index++;
                if (node != null) {
                    break;
                }
            }

            LongListMap.Entry next;
            for (; node != null; node = next) {
                if (node == null) {
                    throw new NoSuchElementException();
                }
                // The chain is followed first; when it ends, the scan resumes from index for the
                // next non-empty bucket, so each entry is visited once. With buckets [null, A→B,
                // null, C] the order is A, B, C.
                next = node.next;
                if (next == null) {
                    LongListMap.Entry[] nextTable = source.table;
                    int nextLength = nextTable.length;
                    while (index < nextLength) {
                        next = nextTable[index];
                        index++;
                        if (next != null) {
                            break;
                        }
                    }
                }

                // Keys are boxed Longs; copy.put takes the value before the key.
                long key = (Long) node.getKey();
                copy.put(this.copyItem((Factory) node.getValue(), true), key);
            }

            return copy;
        }
    }

}
