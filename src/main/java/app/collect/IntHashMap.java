/*
 * Maps int keys to values through chained buckets. The shared hasher spreads each key, and
 * capacity masks the result into a slot, so capacity must stay one less than the power-of-two
 * table length. put appends to a chain; once size has reached modCount it doubles the table,
 * relinks every node and retries. get, remove2 and equals walk the same masked chains, and
 * HashEntryIterator scans slots in order and removes through remove2. The inherited size, capacity
 * and modCount serve as entry count, mask and resize threshold.
 */
package app.collect;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import k0.task.Hasher;
import k0.thread.ArrayUtils;
import k0.thread.Holders;
import k0.thread.NumberUtils;
import app.types.Factory;

/**
 * int  -> Object
 */
public class IntHashMap<V> extends ArrayMapBase<Integer, V> implements Factory
{

	/**
	 * Slot array of chain heads; its length is capacity + 1.
	 */
	public HashNode<V>[] table;

	public final Hasher hasher;

	public IntHashMap()
	{
		this(16, 0);
	}

	public IntHashMap(final int temp, int mode)
	{
		hasher = Holders.fourSlots;

		int n = NumberUtils.nextPowerOfTwo(temp);

		// capacity holds the mask n - 1 rather than the length. Indexing with & covers every slot
		// only when n is a power of two.
		capacity = n - 1;

		table = new HashNode[n];
		// modCount serves as the resize threshold, 0.75 of the slot count, e.g. 12 for 16 slots.
		modCount = (int) (n * 0.75f);
	}

	public IntHashMap(final IntHashMap<V> map)
	{
		// Copies the scalar fields and the same hasher, then rebuilds every chain so the two maps
		// share no nodes. The value objects themselves are shared.
		size = map.size;
		capacity = map.capacity;
		modCount = map.modCount;
		hasher = map.hasher;

		final int length = map.table.length;
		final HashNode<V>[] items = this.table = new HashNode[length];
		final HashNode<V>[] source = map.table;
		// 逐条复制每个槽的元素链
		for (int index = 0; index < length; ++index)
		{
			HashNode<V> item = source[index];
			HashNode<V> copy;
			if (item == null)
			{
				copy = null;
			}
			else
			{
				copy = new HashNode<>(item.key, item.value);
				HashNode<V> tail = copy;
				// Appends each copy at the tail, keeping the source chain order.
				for (item = item.next; item != null; item = item.next)
				{
					tail = tail.next = new HashNode<>(item.key, item.value);
				}
			}
			items[index] = copy;
		}
	}

	@Override
	public final Object create()
	{
		// Returns an independent copy built by the copy constructor.
		return new IntHashMap<>(this);
	}

	@Override
	public final Iterator<Map.Entry<Integer, V>> entryIterator()
	{
		return new HashEntryIterator();
	}

	@Override
	public final void clearEntries()
	{
		if (size <= 0)
		{
			return;
		}
		Arrays.fill(table, null);
		size = 0;
	}

	@Override
	public final <T> T[] toTypedArray(T[] array)
	{
		final int count = size;
		// Reuses the caller's array when it can hold size elements; otherwise it allocates one of
		// the same component type by reflection.
		final Object[] result = array.length >= count ? array : (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), count);
		if (count != 0)
		{
			final HashNode<V>[] items = table;
			int i = 0;
			// Stores values, not entries, in slot order and then chain order.
			for (HashNode<V> node : items)
			{
				while (node != null)
				{
					result[i] = node.value;
					node = node.next;
					i++;
				}
			}
		}
		return (T[]) result;
	}

	@Override
	public final boolean equals(final Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		else if (obj instanceof IntHashMap)
		{
			final IntHashMap<?> o = (IntHashMap<?>) obj;

			// Unequal sizes settle the result early. With equal sizes, finding every entry of this
			// map in the other means the key sets match.
			if (o.size != this.size)
			{
				return false;
			}

			final IntHashMap<?> map = o;
			new HashEntryIterator();
			final HashNode<V>[] items = table;
			for (int index = 0, length = items.length; index < length; ++index)
			{
				for (HashNode<V> pair = items[index]; pair != null; pair = pair.next)
				{
					int key = pair.key;
					V value = pair.getValue();
					// get yields null both for an absent key and for a stored null. That is why a
					// null value here also needs its key found in the other map's chain.
					Object idx = map.get(key);
					if (value != null)
					{
						if (!value.equals(idx))
						{
							return false;
						}
					}
					else
					{
						if (idx != null)
						{
							return false;
						}
						// 值为null时，确认键确实存在
						HashNode<?> node = map.table[map.hasher.hash(key) & map.capacity];
						while (node != null && node.key != key)
						{
							node = node.next;
						}
						if (node == null)
						{
							return false;
						}
					}
				}
			}
			return true;
		}
		else if (obj instanceof Map)
		{
			final Map<?, ?> o = (Map<?, ?>) obj;

			// Any other Map is compared by size first and then by the inherited matchesMap.
			if (o.size() == this.size && matchesMap(o))
			{
				return true;
			}
		}
		return false;
	}

	public final V get(int key)
	{
		// Checks the slot head before looping down the chain. Returns null for a missing key or a
		// stored null.
		HashNode<V> node = table[hasher.hash(key) & capacity];
		if (node != null)
		{
			if (node.key == key)
			{
				return node.value;
			}
			while ((node = node.next) != null)
			{
				if (node.key == key)
				{
					return node.value;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the replaced value, or null when the key was new.
	 */
	public final Object put(int key, Object value)
	{
		final Hasher hasher = this.hasher;
		// 存放的位置是（数组长度 - 1）& hash 的结果
		final int hash = hasher.hash(key) & capacity;
		final HashNode<V>[] items = table;
		// 获得这个位置元素链的表头结点
		HashNode<V> node = items[hash];
		// A key landing in an empty slot becomes the head with no resize check, so size can pass
		// modCount until a later insert reaches the append path.
		if (node == null)
		{
			// 如果数组该位置之前没有元素的话，这里存放第一个元素
			items[hash] = new HashNode<>(key, value);

			++size;
			return null;
		}
		else
		{
			// 遍历元素链，如果entry.key == key则覆盖原值
			do
			{
				if (node.key == key)
				{
					Object old = node.value;
					node.value = (V) value;
					return old;
				}
				final HashNode<V> next = node.next;
				// Stops on the tail so that node is left pointing at it for the append below.
				if (next == null)
				{
					// 循环到最后无元素的next域
					break;
				}
				node = next;
			} while (true);
		}

		// 元素记数
		// key在元素链中不存在，node.next = null，存储在元素链最后
		if (size >= modCount)
		{
			// 翻倍table符合结构变化
			final HashNode<V>[] hashTable = table;
			// Reached only for a new key in an occupied slot once size has reached modCount. It
			// doubles the slot count and relinks existing nodes by the wider mask. Head insertion
			// reverses the order of nodes that share a new slot.
			int newCapacity = hashTable.length << 1;
			final int newMask = newCapacity - 1;
			final HashNode[] newTable = new HashNode[newCapacity];
			for (int j = 0, size = hashTable.length; j < size; j++)
			{
				HashNode<V> temp = hashTable[j];
				while (temp != null)
				{
					int newIndex = hasher.hash(temp.key) & newMask;

					HashNode<V> newNext = temp.next;
					temp.next = newTable[newIndex];
					newTable[newIndex] = temp;

					temp = newNext;
				}
			}

			// table and capacity change together because the retrying put below recomputes the
			// slot from them; hash and node still belong to the old table. The raised threshold
			// keeps that retry from resizing again.
			table = newTable;
			capacity = newMask;
			// E.g. 16 slots holding 12 entries become 32 slots with a threshold of 24.
			modCount = (int) (newCapacity * 0.75f);

			// At 2^30 slots the threshold is pinned to Integer.MAX_VALUE, so doubling effectively
			// stops there.
			if (newCapacity >= 1073741824)
			{
				modCount = Integer.MAX_VALUE;
			}

			// 扩容后重新插入
			return put(key, value);
		}

		// 新增数据
		node.next = new HashNode<V>(key, value);

		// Only a key not already present reaches here, so size counts distinct keys.
		++size;
		return null;
	}

	public final void putAll(final IntHashMap<? extends V> map)
	{
		// A null or empty source does nothing. Otherwise each entry goes through put, which
		// overwrites values for keys already present and may resize partway through.
		if (map == null || map.size == 0)
		{
			return;
		}

		final HashNode<? extends V>[] items = map.table;
		for (int index = 0, size = items.length; index < size; ++index)
		{
			HashNode<? extends V> item = items[index];

			while (item != null)
			{
				put(item.key, item.value);
				item = item.next;
			}
		}
	}

	/**
	 * Unlinks the node for key and returns its value. Returns null when the key is absent, and
	 * also when the stored value is null.
	 */
	public final Object remove2(final int key)
	{
		final int hash = hasher.hash(key) & capacity;
		final HashNode<V>[] items = table;
		HashNode<V> point = items[hash];
		if (point != null)
		{
			HashNode<V> pre = null;
			do
			{
				if (point.key == key)
				{
					Object old = point.value;
					--size;

					final HashNode<V> next = point.next;
					// A head node is unlinked by rewriting the slot; any other node by pointing
					// its predecessor past it.
					if (pre != null)
						pre.next = next;
					else
						items[hash] = next;

					return old;
				}

				pre = point;
				point = point.next;
			} while (point != null);
		}
		return null;
	}

	// -------------------------------------- table ----------------------------------------------

	public final class HashEntryIterator implements Iterator
	{
		/**
		 * Slot after the one whose chain is being walked; the next scan resumes here.
		 */
		public int index;

		/**
		 * Node most recently returned by next. remove clears it, so a second remove throws
		 * IllegalStateException.
		 */
		public HashNode<V> lastNode;

		public HashNode<V> nextNode;

		public HashEntryIterator()
		{
			HashNode<V>[] t = table;
			int i = 0, length = t.length;

			HashNode<V> p = null;
			// Finds the first non-empty slot. On an empty table nextNode stays null and index ends
			// at the table length.
			do
			{
				if (i >= length)
				{
					break;
				}
				p = t[i++];
			} while (p == null);

			index = i;
			nextNode = p;
		}

		@Override
		public final boolean hasNext()
		{
			return nextNode != null;
		}

		@Override
		public final Object next()
		{
			HashNode<V> p = nextNode;
			this.lastNode = p;
			// Unlike the BasicIntMap iterators, this throws when exhausted instead of returning
			// null.
			if (p == null)
			{
				throw new NoSuchElementException();
			}
			// Follows the chain first and scans forward from index only when the chain ends, so
			// nextNode is ready for hasNext.
			if ((nextNode = p.next) == null)
			{
				HashNode<V>[] t = table;
				int i = index, length = t.length;
				HashNode<V> head = null;
				do
				{
					if (i >= length)
					{
						break;
					}
					head = t[i++];
				} while (head == null);

				index = i;
				nextNode = head;
			}
			return p;
		}

		/**
		 * @see Iterator#remove()
		 */
		@Override
		public final void remove()
		{
			HashNode<V> p = lastNode;
			if (p == null)
			{
				throw new IllegalStateException();
			}
			lastNode = null;
			int key = p.key;
			// Removes by key through remove2. next has already moved nextNode past this node, so
			// unlinking it does not disturb the traversal.
			IntHashMap.this.remove2(key);
		}
	}

	public static final class HashNode<V> implements Map.Entry
	{
		public int key;
		public V value;
		public HashNode<V> next;

		private HashNode()
		{
		}

		/**
		 * The cast to V is unchecked; a value of the wrong type shows up only when it is later
		 * read as V.
		 */
		public HashNode(int key, Object value)
		{
			this.key = key;
			this.value = (V) value;
		}

		/**
		 * @see java.util.Map.Entry#getKey()
		 */
		@Override
		public final Object getKey()
		{
			return key;
		}

		/**
		 * @see java.util.Map.Entry#getValue()
		 */
		@Override
		public final V getValue()
		{
			return value;
		}

		/**
		 * @see java.util.Map.Entry#setValue(java.lang.Object)
		 */
		@Override
		public final Object setValue(Object newValue)
		{
			V oldValue = value;
			value = (V) newValue;
			return oldValue;
		}
	}

}
