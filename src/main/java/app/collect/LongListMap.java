/*
 * Maps primitive long keys to values in a power-of-two bucket array with singly linked chains, so
 * lookups avoid boxing the key. The bucket is the hasher's index masked with capacity; put
 * prepends new entries and doubles the table once size passes the modCount threshold, and remove
 * unlinks in place. Iteration walks buckets in index order and each chain head to tail, and its
 * remove goes through the map's own remove.
 */
package app.collect;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import k0.task.Hasher;
import k0.thread.NumberUtils;

/**
 * long -> Object, chained buckets like IntHashMap; put takes the value first and the key second.
 */
public class LongListMap<V> extends ArrayMapBase<Long, V> {

	public Entry<V>[] table;

	public final Hasher hasher;

	public LongListMap() {
		this(16, new Hasher(8));
	}

	/** capacity is the bucket mask (table length - 1), modCount the grow threshold. */
	public LongListMap(int initialCapacity, Hasher hasher) {
		this.hasher = hasher;
		// After rounding, capacity is the mask and modCount three quarters of the length: a
		// 32-slot table masks with 31 and grows when a 25th entry arrives.
		int n = NumberUtils.nextPowerOfTwo(initialCapacity);
		capacity = n - 1;
		table = new Entry[n];
		modCount = (int) (n * 0.75f);
	}

	public final V get(long key) {
		for (Entry<V> e = table[hasher.indexFor(key) & capacity]; e != null; e = e.next) {
			if (e.key == key) return e.value;
		}
		return null;
	}

	/** Returns the previous value of the key, or null. */
	public final V put(V value, long key) {
		int slot = hasher.indexFor(key) & capacity;
		for (Entry<V> e = table[slot]; e != null; e = e.next) {
			if (e.key == key) {
				V old = e.value;
				e.value = value;
				return old;
			}
		}
		Entry<V> added = new Entry<>(key, value);
		// New keys go to the head of their chain.
		added.next = table[slot];
		table[slot] = added;
		if (++size > modCount) grow();
		return null;
	}

	public final V remove(long key) {
		int slot = hasher.indexFor(key) & capacity;
		// prev tracks the node before e so a middle entry can be unlinked; a null prev means the
		// head itself is removed.
		for (Entry<V> e = table[slot], prev = null; e != null; prev = e, e = e.next) {
			if (e.key == key) {
				if (prev == null) table[slot] = e.next;
				else prev.next = e.next;
				size--;
				return e.value;
			}
		}
		return null;
	}

	/** Drops every entry; indexes cached in the map are rebuilt on later lookups. */
	public final void refreshIndex() {
		clearEntries();
	}

	private void grow() {
		Entry<V>[] old = table;
		int n = old.length << 1;
		Entry<V>[] grown = new Entry[n];
		for (Entry<V> e : old) {
			while (e != null) {
				Entry<V> next = e.next;
				// Each entry is rehashed with the new mask, and prepending reverses the order of
				// entries that share a new bucket.
				int slot = hasher.indexFor(e.key) & (n - 1);
				e.next = grown[slot];
				grown[slot] = e;
				e = next;
			}
		}
		table = grown;
		capacity = n - 1;
		modCount = (int) (n * 0.75f);
	}

	@Override
	public final Iterator<Map.Entry<Long, V>> entryIterator() {
		return new EntryIterator();
	}

	@Override
	public final void clearEntries() {
		// Nothing to clear when empty; otherwise every bucket is nulled and the table keeps its
		// current length.
		if (size <= 0) return;
		Arrays.fill(table, null);
		size = 0;
	}

	@Override
	public final <T> T[] toTypedArray(T[] array) {
		// Fills values, not keys, and allocates a new array of the same component type when the
		// given one is too short.
		Object[] result = array.length >= size ? array : (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), size);
		int i = 0;
		for (Entry<V> e : table) {
			for (; e != null; e = e.next) result[i++] = e.value;
		}
		return (T[]) result;
	}

	public final class EntryIterator implements Iterator {
		public int index;
		public Entry<V> lastEntry;
		public Entry<V> nextEntry;

		public EntryIterator() {
			advance();
		}

		private void advance() {
			Entry<V>[] t = table;
			Entry<V> p = null;
			while (p == null && index < t.length) p = t[index++];
			nextEntry = p;
		}

		@Override
		public final boolean hasNext() {
			return nextEntry != null;
		}

		@Override
		public final Object next() {
			Entry<V> p = nextEntry;
			lastEntry = p;
			if (p == null) throw new NoSuchElementException();
			// When a chain ends, advance scans forward to the next non-empty bucket, leaving
			// nextEntry null past the last one.
			if ((nextEntry = p.next) == null) advance();
			return p;
		}

		@Override
		public final void remove() {
			// remove is allowed once per next, since lastEntry is cleared after removing.
			if (lastEntry == null) throw new IllegalStateException();
			LongListMap.this.remove(lastEntry.key);
			lastEntry = null;
		}
	}

	public static final class Entry<V> implements Map.Entry {
		public final long key;
		public V value;
		public Entry<V> next;

		public Entry(long key, V value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public final Object getKey() {
			return key;
		}

		@Override
		public final V getValue() {
			return value;
		}

		@Override
		public final Object setValue(Object newValue) {
			V old = value;
			value = (V) newValue;
			return old;
		}
	}
}
