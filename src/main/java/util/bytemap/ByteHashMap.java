/*
 * Stores byte keys in a chained hash table, choosing the bucket by masking the key with mask.
 * putValue, replaceOrRemove, get and containsByteKey each walk a single bucket's singly linked
 * Node chain. NodeIterator walks the whole table bucket by bucket and feeds the views inherited
 * from AbstractHashMap. The table doubles inside putValue, which rewires every node into the new
 * array and updates table, mask and threshold together, so those three fields must always change
 * as a unit.
 */
package util.bytemap;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import k0.task.Hasher;
import k0.thread.ArrayUtils;
import k0.thread.Holders;
import k0.thread.NumberUtils;

public class ByteHashMap<V> extends AbstractHashMap {

	/**
	 * Bucket array; each slot holds the head of a Node chain or null.
	 */
	public Node<V>[] table;
	public final Hasher hasher;

	/**
	 * Instantiates a new byte hash map.
	 */
	public ByteHashMap() {
		this(16);
	}

	/**
	 * Instantiates a new byte hash map.
	 *
	 * @param initialCapacity the initial capacity
	 */
	public ByteHashMap(int initialCapacity) {
		hasher = Holders.zeroSlots;
		int tableSize = NumberUtils.nextPowerOfTwo(initialCapacity);

		// The mask is the length minus one, so key & mask picks a slot: with 16 slots the mask is
		// 15, and key 0x23 lands in slot 3.
		mask = (tableSize - 1);
		table = new Node[tableSize];
		// Growth trigger at 75% load; 16 slots give a threshold of 12.
		threshold = (int) (tableSize * 0.75f);
	}

	@Override
	public final NodeIterator nodeIterator() {
		return new NodeIterator();
	}

	@Override
	public final Object putVal(Object k, Object v, boolean onlyIfAbsent2) {
		// Casting to byte unboxes the key, so a non-Byte key fails with ClassCastException and a
		// null key fails with NullPointerException.
		return putValue((byte)k, (V) v, onlyIfAbsent2);
	}

	@Override
	public final Object removeNode(Object k, Object v) {
		return replaceOrRemove((Byte) k, (V) v);
	}

	@Override
	public final void clear() {
		if (size > 0) {
			// Only the buckets are emptied; the table keeps its grown length, mask and threshold.
			Arrays.fill(table, null);
			size = 0;
		}
	}

	@Override
	public final boolean containsKey(Object kk) {
		return containsByteKey((byte) kk);
	}

	@Override
	public final Object[] keysToArray(Object[] arr) {

		int sz = size;
		Object[] k = ArrayUtils.resize(sz, arr);
		int i = 0;
		// Nodes are copied in table order, bucket by bucket from each chain's head, into indices 0
		// to size-1, so the counted size must match the nodes present.
		if (sz != 0)
			for (Node<?> f : table) {
				for (Node<?> g = f; g != null; g = g.next) {
					k[i++] = g.key;
				}
			}
		return k;
	}

	@Override
	public final Object[] valuesToArray(Object[] arr) {

		int sz = size;
		Object[] k = ArrayUtils.resize(sz, arr);
		int i = 0;
		if (sz != 0)
			for (Node<?> f : table) {
				for (Node<?> g = f; g != null; g = g.next) {
					k[i++] = g.value;
				}
			}
		return k;
	}

	@Override
	public final boolean equals(Object candidate) {
		if (candidate == this) {
			return true;
		}
		if (candidate instanceof ByteHashMap) {
			ByteHashMap other = (ByteHashMap) candidate;
			// Equal sizes, plus every entry of this map found in the other with an equal value,
			// means both maps hold the same pairs.
			if (other.size == size) {
				for (Iterator it = entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					Byte key = (Byte) e.getKey();
					Object value = e.getValue();
					Object o = other.get(key);
					// For a null value, a null result from get cannot tell a missing key from a
					// null mapping, so the key's presence is checked as well.
					if (value != null ? !value.equals(o) : o != null || !other.containsByteKey(key.byteValue())) {
						return false;
					}
				}
				return true;
			}
		} else if (candidate instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) candidate;
			if (m.size() == size) {
				for (Iterator it = entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					Object key = e.getKey();
					Object value = e.getValue();
					Object o = m.get(key);
					if (value != null ? !value.equals(o) : o != null || !m.containsKey(key)) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final V get(Object object) {
		Node<V> f;
		byte kk = (Byte) object;
		// The byte is sign-extended before masking, so key -1 with mask 15 goes to slot 15 and
		// never to a negative index.
		if ((f = table[kk & mask]) != null) {
			if (f.key == kk) {
				return f.value;
			}
			do {
				f = f.next;
				if (f == null) {
					return null;
				}
			} while (f.key != kk);
			return f.value;
		}
		return null;
	}

	public final V putValue(byte kByte, V value, boolean onlyIfAbsent) {
		int i2 = kByte & mask;
		Node<V>[] t = table;
		Node<V> f = t[i2];
		Node<V> g;
		V v;
		// An empty slot takes the new node without a threshold check, so size can pass the
		// threshold until a later collision triggers growth.
		if (f == null) {
			t[i2] = new Node<>(kByte, value);
			size++;
			return null;
		}
		while (f.key != kByte) {
			if ((g = f.next) != null) {
				f = g;
				continue;
			}
			// Growth is checked only when the key is absent and would be appended to a non-empty
			// chain.
			if (size >= threshold) {
				// double the table and move every node into its new bucket
				Node<V>[] n = table;
				int s = n.length << 1;
				int l = s - 1;
				Node<V>[] newTable = new Node[s];
				int m = n.length;
				for (int h = 0; h < m; h++) {
					Node<V> q;
					// Each node is pushed onto the front of its new chain, so chain order
					// reverses; going from 16 to 32 slots, key 0x13 moves from slot 3 to slot 19.
					for (Node<V> p = n[h]; p != null; p = q) {
						int k = p.key & l;
						q = p.next;
						p.next = newTable[k];
						newTable[k] = p;
					}
				}
				table = newTable;
				mask = l;
				// With 32 slots the threshold becomes 24; from 2^30 slots on it is pinned to
				// Integer.MAX_VALUE, so growth stops.
				threshold = (int) (s * 0.75f);
				if (s >= 1073741824) {
					threshold = Integer.MAX_VALUE;
				}
				// The insert starts over against the new table, where the key's chain may differ.
				return putValue(kByte, value, onlyIfAbsent);
			}
			f.next = new Node<>(kByte, value);
			size++;
			return null;
		}
		v = f.value;
		// With onlyIfAbsent the stored value is left alone but is still returned.
		if (!onlyIfAbsent) {
			f.value = value;
		}
		return v;
	}

	/**
	 * Replaces the value of the key when a value is given, otherwise removes the key.
	 */
	public final V replaceOrRemove(Byte key, V value) {
		byte originalKey = key;
		int idx = originalKey & mask;
		Node<V>[] table = this.table;
		Node<V> node = table[idx];
		Node<V> previous = null;
		Node<V> next;
		for (; node != null; node = next) {
			if (node.key == originalKey) {
				V v = node.value;
				// A non-null value overwrites in place and leaves size unchanged; a null value
				// unlinks the node and decrements size.
				if (value != null) {
					node.value = value;
					return v;
				}
				size--;
				Node<V> after = node.next;
				// Unlinking a chain's head must update the table slot, because the head has no
				// predecessor.
				if (previous != null) {
					previous.next = after;
					return v;
				}
				table[idx] = after;
				return v;
			}
			next = node.next;
			previous = node;
		}
		// An absent key returns null and changes nothing; a given value is not inserted.
		return null;
	}

	public final boolean containsByteKey(byte i) {
		Node<V> f = table[i & mask];
		if (f != null) {
			if (f.key != i) {
				do {
					f = f.next;
					if (f == null) {
						return false;
					}
				} while (f.key != i);
			}
			return true;
		}
		return false;
	}

	/**
	 * Chain link holding one mapping; iterators hand it out as the Map.Entry, so setValue on it
	 * writes straight into the map.
	 */
	public static final class Node<V> implements Map.Entry {

		public Node<V> next;
		public byte key;
		public V value;

		private Node() {}

		public Node(byte key, Object value) {
			this.key = key;
			this.value = (V) value;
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
		public final Object setValue(Object v) {
			V old = value;
			value = (V) v;
			return old;
		}
	}

	public final class NodeIterator implements Iterator {

		/**
		 * Next slot to scan once the current chain runs out.
		 */
		public int index;
		public ByteHashMap.Node<V> lastReturned;
		public ByteHashMap.Node<V> nextNode;

		/**
		 * Finds the first non-empty slot so that hasNext is correct before any next call, and
		 * leaves index one past that slot.
		 */
		public NodeIterator() {
			int i = 0;
			index = 0;
			ByteHashMap.Node<V>[] tbl = ByteHashMap.this.table;
			int len = tbl.length;
			ByteHashMap.Node<V> node = null;
			while (i < len) {
				node = tbl[i];
				i++;
				if (node != null) {
					break;
				}
			}
			index = i;
			nextNode = node;
		}

		@Override
		public final boolean hasNext() {
			return nextNode != null;
		}

		@Override
		public final Object next() {
			ByteHashMap.Node<V> current = nextNode;
			lastReturned = current;
			if (current == null) {
				throw new NoSuchElementException();
			}
			ByteHashMap.Node<V> n;
			// Within a chain the next node follows directly; otherwise the scan resumes from
			// index.
			if ((n = current.next) != null) {
				nextNode = n;
				return current;
			}
			ByteHashMap.Node<V>[] t = ByteHashMap.this.table;
			int i = index;
			int len = t.length;
			ByteHashMap.Node<V> nn = null;
			while (i < len) {
				nn = t[i];
				i++;
				if (nn != null) {
					break;
				}
			}
			index = i;
			nextNode = nn;
			return current;
		}

		@Override
		public final void remove() {
			ByteHashMap.Node<V> p;
			if ((p = lastReturned) == null) {
				throw new IllegalStateException();
			}
			// Clearing lastReturned makes a second remove without a call to next throw
			// IllegalStateException.
			lastReturned = null;
			byte k = p.key;
			// nextNode was already fixed by next, so unlinking the returned node does not disturb
			// the walk.
			replaceOrRemove(Byte.valueOf(k), null);
		}
	}

}
