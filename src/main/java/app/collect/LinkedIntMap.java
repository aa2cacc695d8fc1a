/*
 * Extends BasicIntMap with a circular doubly linked list through every node, anchored at a header
 * sentinel, so entries are kept and iterated in insertion order. put updates an existing key in
 * place. A new key first either evicts the eldest entry, when size would pass maxSize, or grows
 * the table, when size passes threshold; it then goes into its hash chain and onto the list tail.
 * Every insert, eviction and clear must update the hash chains and the list together. Iterators
 * and toString follow the list, not the slots.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;

public final class LinkedIntMap<V> extends BasicIntMap<V>
{

	/**
	 * Sentinel of the insertion-order list. header.after is the eldest entry and header.before the
	 * newest; an empty list points to itself.
	 */
	public final LinkedNode<V> header;

	/**
	 * Largest entry count kept; an insert past it evicts the eldest. The default Integer.MAX_VALUE
	 * never evicts, because size cannot exceed it.
	 */
	public final int maxSize;

	// -------------------------------- 默认配置 ---------------------------------------

	public LinkedIntMap()
	{
		this(Integer.MAX_VALUE);
	}

	public LinkedIntMap(int maxSize)
	{
		this.maxSize = maxSize;
		this.header = new LinkedNode<>(0);

		// The self-links mark the list as empty for hasNext and toString.
		header.before = header.after = header;
	}

	@Override
	public final void clear2()
	{
		super.clear2();
		// Resets the list as well, because super.clear2 only nulls the slots. The reset runs even
		// when super returned early on an empty map.
		this.header.before = header.after = header;
	}

	// EntrySet
	@Override
	public final Iterator<Map.Entry<Integer, V>> entryIterator()
	{
		return new LinkedEntryIterator();
	}

	// getValues
	@Override
	public final Iterator<V> valueIterator()
	{
		return new LinkedValueIterator();
	}

	public final V get(final int key)
	{
		// The cast holds because put in this class creates only LinkedNode entries.
		final LinkedNode<V> node = (LinkedNode<V>) getNode(key);
		return node == null ? null : node.value;
	}

	public final void put(final int key, Object value)
	{
		LinkedNode<V> old = (LinkedNode<V>) getNode(key);
		// Replacing a value leaves the node's list position unchanged.
		if (old != null)
		{
			old.value = (V) value;
		}
		else
		{
			final BasicNode<V>[] tab;
			final int index;

			// size is raised before the checks, so both comparisons already count the new key.
			int size = this.size + 1;
			this.size = size;

			// E.g. with maxSize 2 holding keys 1 then 2, putting 3 raises size to 3, removes key 1
			// from its chain and the list, brings size back to 2, and then appends 3. This branch
			// skips the growth check.
			if (size > maxSize)
			{
				// removeEldestEntry要额外处理
				final LinkedIntMap.LinkedNode<V> eldest = header.after;
				final LinkedNode<V> oldest = eldest;

				// 哈希表移除老的记录
				final int oldKey = oldest.key;
				final BasicNode<V>[] oldTab = table;
				// Finds the eldest node's chain with the same key mask as getNode and tracks its
				// predecessor so it can be unlinked.
				final int oldIdx = oldKey & (oldTab.length - 1);
				BasicNode<V> p = oldTab[oldIdx], prev = null, removed = null, next;
				while (p != null && oldKey != p.key)
				{
					next = p.next;
					prev = p;
					p = next;
				}
				if (p != null)
				{
					if (prev != null)
					{
						prev.next = p.next;
					}
					else
					{
						table[oldIdx] = p.next;
					}
					this.size -= 1;

					removed = p;
				}

				// 链表移除老的表头
				final LinkedIntMap.LinkedNode<V> preOld = (LinkedIntMap.LinkedNode<V>) removed;
				if (preOld != null)
				{
					/*桥接一下*/
					final LinkedNode<V> before = preOld.before, after = preOld.after;
					before.after = after;
					after.before = before;
				}
			}
			else if (size > threshold)
			{
				// 扩容2倍
				final BasicNode<V>[] oldTab = table;
				final int oldCap = oldTab.length;

				// Doubles the slots and relinks each node by key & (newCap - 1). The list links
				// are untouched, so insertion order survives the rebuild.
				final int newCap = oldCap << 1;

				// 创建table
				final BasicNode<V>[] newTab = new BasicNode[newCap];

				BasicNode<V> p, e;
				for (int j = 0; j < oldCap; ++j)
				{
					for (p = oldTab[j]; p != null; p = e)
					{
						final int idx = p.key & (newCap - 1);
						e = p.next;
						p.next = newTab[idx];
						newTab[idx] = p;
					}
				}
				table = newTab;

				// Pins the threshold at 2^30 slots, as IntHashMap does, so doubling stops there.
				if (newCap >= 1073741824)
				{
					threshold = Integer.MAX_VALUE;
				}
				else
				{
					threshold = (int) (newCap * 0.75f);
				}
			}
			// 插入新的记录
			{
				// Reads table only now, after any eviction or growth, so the index uses the
				// current length.
				tab = table;
				index = key & (tab.length - 1);
				// 要增加的新kv
				final LinkedNode<V> node = new LinkedNode<V>(key, value);

				// 设置独立空间结点
				node.after = node.before = node;

				// 哈希表插入新记录
				node.next = tab[index];
				tab[index] = node;

				{
					// The first two statements detach p from its neighbours; on the fresh
					// self-linked node they only rewrite its own links. p is then placed between
					// the old tail header.before and header, so it becomes the newest entry.
					LinkedNode<V> l, p = node;

					// 两端拼接中间[head  --[+++]--  tail]
					(l = p.before).after = p.after;// l--->p--->a转变为l--->a
					p.after.before = l;// l-x->p---> 转变为 l--->a

					p.after = header;// header--->p
					p.before = header.before;// header-h->p--->
					p.before.after = p;
					p.after.before = p;// p--->header---->p
				}
			}
		}
	}

	@Override
	public final String toString()
	{
		int sizel = (super.size << 3) + 2;
		StringBuilder buffer = new StringBuilder(sizel);

		Map.Entry<Integer, V> entry;

		LinkedNode<V> header = this.header;
		LinkedNode<V> p = header.after;
		// Walks the list from the eldest entry until it returns to the header, so the output
		// follows insertion order.
		for (buffer.append('{'); p != header;)
		{
			entry = p == header ? null : p;
			p = p.after;
			int key = entry.getKey();
			buffer.append(key).append('=');

			V value = entry.getValue();
			boolean selfReferenced = value == this;
			value = (selfReferenced ? (V) "(this Map)" : value);
			buffer.append(value);

			boolean hasNext = p != header;
			if (hasNext)
			{
				buffer.append(',').append(' ');
			}
		}
		return buffer.append('}').toString();
	}

	/**
	 * 迭代 Entry，非 Iterator。
	 */
	public abstract class LinkedBaseIterator
	{
		public LinkedNode<V> nextNode;

		/**
		 * 构造器
		 */
		LinkedBaseIterator()
		{
			// Starts at the eldest entry. On an empty map that is the header, so hasNext is false
			// at once.
			this.nextNode = header.after;
		}

		public final boolean hasNext()
		{
			return nextNode != header;
		}

		public final void remove()
		{
			throw new UnsupportedOperationException("remove");
		}
	}

	public final class LinkedEntryIterator extends LinkedBaseIterator implements Iterator
	{
		@Override
		public final Object next()
		{
			final LinkedNode<V> entry = nextNode;
			// Returns null rather than throwing once the header is reached.
			if (entry == header)
			{
				return null;
			}

			nextNode = entry.after;
			return entry;
		}
	}

	public final class LinkedValueIterator extends LinkedIntMap<V>.LinkedBaseIterator implements Iterator<V>
	{
		@Override
		public final V next()
		{
			// Null here means either the end or a stored null value; use hasNext to tell them
			// apart.
			final LinkedNode<V> entry = nextNode;
			if (entry == header)
			{
				return null;
			}

			final V nextValue = entry.value;
			nextNode = entry.after;
			return nextValue;
		}
	}

	// ----------------------------- LinkedNode ------------------------------------

	public static final class LinkedNode<V> extends BasicNode<V>
	{
		public LinkedNode<V> before, after;

		public LinkedNode(int hash, Object value)
		{
			super(hash, (V) value);
		}

		/**
		 * The argument is not stored; the implicit BasicNode() call leaves key 0 and value null.
		 * It builds the header sentinel, which is kept out of the table.
		 */
		public LinkedNode(final int key)
		{
		}
	}
}
