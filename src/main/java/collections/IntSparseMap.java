/*
 * Maps int keys to values using two parallel arrays sorted by key, searched by binary search over
 * the first size entries. put appends directly when the key is above the current largest and
 * otherwise hands off to insertAt, which replaces an entry, reuses a TOMBSTONE slot or shifts
 * entries right. Capacity grows through sizes of a power of two minus 12 bytes, divided by 4.
 * getOrDefault treats a TOMBSTONE value as absent.
 */
package collections;

public class IntSparseMap<E> implements Cloneable {
    // marks a removed entry whose slot can be reused
    public static final Object TOMBSTONE = new Object();

    public int[] keys;
    public Object[] values;
    public int size;

    public IntSparseMap() {
        // The loop picks the first value of 2^i - 12 that is at least 40. 4 and 20 are too small
        // and 52 fits, giving 52 / 4 = 13 slots.
        int initialCapacity = 40; // 10 ints
        int bytesNeeded;

        for (int i = 4; i < 32; i++) {
            bytesNeeded = (1 << i) - 12;

            if (bytesNeeded >= initialCapacity) {
                int slotCount = bytesNeeded / ((Integer.SIZE / Byte.SIZE)); // 4 bytes per int
                keys = new int[slotCount];
                values = new Object[slotCount];
                return;
            }
        }
    }

    public final void put(int inputKey, E inputValue) {
        // A key that is not above the last one may already exist or belong in the middle, so it
        // goes through insertAt. An empty map or a larger key simply appends, which keeps the keys
        // sorted.
        if (size != 0 && inputKey <= keys[size - 1]) {
            insertAt(inputKey, inputValue);
            return;
        }

        if (size >= keys.length) {
            // Growth example: a map full at 13 entries needs (13 + 1) * 4 = 56 bytes. The first
            // candidate of at least 56 is 116, so the arrays grow to 29 slots. If no candidate
            // fits, the raw byte count is used.
            int requiredCapacity = (size + 1) * 4; // byte size of next array
            int finalCapacity = requiredCapacity;

            for (int power = 4; power < 32; power++) {
                int candidate = (1 << power) - 12;
                if (requiredCapacity <= candidate) {
                    finalCapacity = candidate;
                    break;
                }
            }
            finalCapacity = finalCapacity / ((Integer.SIZE / Byte.SIZE));

            int[] newKeys = new int[finalCapacity];
            Object[] newVals = new Object[finalCapacity];

            // Old contents are copied to the front; the new tail slots hold 0 and null.
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            System.arraycopy(values, 0, newVals, 0, values.length);

            keys = newKeys;
            values = newVals;
        }

        keys[size] = inputKey;
        values[size] = inputValue;
        size += 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final IntSparseMap<E> clone() {
        try {
            // The copy gets its own arrays, so puts on either map don't affect the other; the
            // stored values themselves are shared.
            IntSparseMap<E> clone = (IntSparseMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse); // not expected
        }
    }

    /**
     * Only the live range is searched. A missing key or a TOMBSTONE returns default_, and
     * otherwise the stored value comes back as whatever type it is.
     */
    public final Object getOrDefault(Integer default_, int key) {
        int idx = java.util.Arrays.binarySearch(keys, 0, size, key);
        if (idx < 0 || (values[idx] == TOMBSTONE)) {
            return default_;
        } else {
            return values[idx];
        }
    }

    public final void insertAt(int targetKey, E targetValue) {
        int[] arr = keys;
        int index = java.util.Arrays.binarySearch(arr, 0, size, targetKey);

        // An equal key replaces the value in place and leaves size unchanged.
        if (index >= 0) {
            values[index] = targetValue; // replace existing entry
            return;
        }

        // binarySearch returns -(insertion point) - 1 for a missing key, and ~ recovers the
        // insertion point. For example, keys [1, 5] searched for 3 return -2, which becomes 1.
        index = ~index; // complementary insertion index

        // The slot's old key is larger than the new key and the key before it is smaller, so
        // overwriting the slot keeps the order without shifting anything.
        if (index < size && values[index] == TOMBSTONE) { // reuse slot
            keys[index] = targetKey;
            values[index] = targetValue;
            return;
        }

        if (size >= keys.length) {
            int minSize = (size + 1) * ((Integer.SIZE / Byte.SIZE)); // 4-byte entries
            int newSize = minSize;

            for (int i = 4; i < 32; i++) {
                int candidate = (1 << i) - 12;

                if (minSize <= candidate) {
                    newSize = candidate;
                    break;
                }
            }
            newSize /= ((Integer.SIZE / Byte.SIZE)); // convert to entries

            int[] newKeys = new int[newSize];
            Object[] newValues = new Object[newSize];

            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            System.arraycopy(values, 0, newValues, 0, values.length);

            keys = newKeys;
            values = newValues;
        }

        // Entries from index to size - 1 move one slot right; inserting 3 into [1, 5] at index 1
        // moves 5 to slot 2.
        int toMove = size - index; // items after insertion point

        if (toMove != 0) {
            System.arraycopy(keys, index, keys, index + 1, toMove); // shift keys
            System.arraycopy(values, index, values, index + 1, size - index); // shift values
        }

        keys[index] = targetKey;
        values[index] = targetValue;
        size++;
    }

    @Override
    public final String toString() {
        if (size <= 0) return "{}";

        // The initial buffer capacity allows 28 characters per entry.
        StringBuilder buffer = new StringBuilder(size * 7 * 4);
        buffer.append('{');

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", "); // separator
            }

            buffer.append(keys[i]);
            buffer.append('=');

            Object value = values[i];
            // A value that is the map itself prints "(this Map)" instead of recursing.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');

        return buffer.toString();
    }
}
