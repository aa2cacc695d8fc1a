/*
 * Stores int keys in a power-of-two array of singly linked BasicNode chains, placing each key by
 * key & (table.length - 1) with no further hashing. Lookups go through getNode. Iteration goes
 * through BaseIterator subclasses, which walk the current chain and then scan forward for the next
 * non-empty slot. ValueCollection and EntrySetView read the live table, size and overridable
 * iterator factories, so they see later changes and follow any subclass ordering. No insertion
 * method is defined here; table, size and threshold are public state that a subclass keeps up to
 * date.
 */
package app.collect;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class BasicIntMap<V> implements Serializable
{

	/**
	 * Slot array of chain heads, or null for an empty slot. Its length is a power of two, so the
	 * mask used in getNode reaches every slot.
	 */
	public BasicNode<V>[] table;
	public int size;

	/**
	 * Entry count above which a subclass grows the table. It is 0.75 of the slot count, e.g. 12
	 * for 16 slots.
	 */
	public int threshold;

	public BasicIntMap()
	{
		size = 0;

		// Doubles from 1 to the first power of two that is not below 16. That is 16, which gives
		// 16 slots and a threshold of 12.
		int c = 1;
		while (c < 16)
		{
			c <<= 1;
		}
		table = new BasicNode[c];
		threshold = (int) (c * 0.75f);
	}

	/**
	 * Returns at once when the map is already empty. Otherwise it nulls every slot, and the array
	 * keeps its current length.
	 */
	public void clear2()
	{
		if (size <= 0)
		{
			return;
		}
		Arrays.fill(table, null);
		size = 0;
	}

	@Override
	public String toString()
	{
		// Presizes the buffer at eight characters per entry plus the two braces; the builder grows
		// past this when needed.
		int sizel = (this.size << 3) + 2;
		StringBuilder buffer = new StringBuilder(sizel);

		EntryWalker iterator = new EntryWalker();
		for (buffer.append('{'); iterator.hasNext();)
		{
			BasicNode<V> entry = (BasicNode<V>) iterator.next();
			int key = entry.key;
			buffer.append(key).append('=');

			V value = entry.value;
			// A value that is this map itself prints as a marker instead of calling toString on
			// itself again.
			boolean selfReferenced = value == this;
			value = selfReferenced ? (V) "(this Map)" : value;
			buffer.append(value);
			if (iterator.hasNext())
			{
				buffer.append(',').append(' ');
			}
		}
		return buffer.append('}').toString();
	}

	// EntrySet
	public Iterator<Map.Entry<Integer, V>> entryIterator()
	{
		return new NodeIterator();
	}

	/**
	 * Masks the key into a slot, walks that chain comparing keys, and returns null when no node
	 * matches. Negative keys still land in range because the positive mask clears the sign bit.
	 */
	public final BasicNode<V> getNode(int key)
	{
		BasicNode<V>[] tab;
		BasicNode<V> e;

		tab = table;
		e = tab[(tab.length - 1) & key];
		while (e != null)
		{
			if (key == e.key)
			{
				return e;
			}
			else
			{
				e = e.next;
			}
		}

		return null;
	}

	// getValues
	public Iterator<V> valueIterator()
	{
		return new ValueIterator();
	}

	/**
	 * 迭代器
	 */
	public abstract class BaseIterator
	{

		/*Hash 表中当前完成遍历的位置，number 为 0 表示起始遍历位置*/
		public int index;
		/*当前 BasicNode<K, V> 内容。*/
		public BasicNode<V> nextNode;

		/**
		 * 构造器
		 */
		BaseIterator()
		{
			// index must be zero before advance runs, because advance starts its slot scan at
			// index. nextNode is still null here, so advance goes straight to the scan.
			this.index = 0;

			this.nextNode = advance();
		}

		/**
		 * 获得下一次遍历时需要的 BasicNode 结点
		 * 
		 * @return
		 */
		public final BasicNode<V> advance()
		{
			// Prefers the next node in the current chain. Only when that chain ends does it scan
			// slots from index, leaving index just past the slot it returns so the next scan
			// resumes there. It returns null once every slot has been passed.
			BasicNode<V> p = nextNode;
			if (p != null && (p = p.next) != null)
			{
				return p;// 内部遍历
			}

			// 暂时没有就新开区间
			BasicNode<V>[] t = BasicIntMap.this.table;
			int i = index;
			int int_ = t.length;
			while (i < int_)
			{
				if ((p = t[i]) != null)
				{
					index = ++i;
					return p;
				}
				else
				{
					++i;
				}
			}
			return null;
		}

		/**
		 * 是否还有元素需要遍历。
		 *
		 * @return
		 */
		public final boolean hasNext()
		{
			return nextNode != null;
		}

		/**
		 * 删除操作Empty
		 */
		public final void remove()
		{
			throw new UnsupportedOperationException("remove");
		}
	}

	/**
	 * 迭代 Entry，非 Iterator。
	 */
	public final class NodeIterator extends BaseIterator implements Iterator
	{
		/**
		 * @see Iterator#next()
		 */
		@Override
		public final Object next()
		{
			// Returns null instead of throwing when exhausted, so callers test hasNext. It
			// advances before returning, so each call hands out the node found by the previous
			// one.
			BasicNode<V> node = nextNode;
			if (node == null)
			{
				return null;
			}
			nextNode = advance();
			return node;
		}
	}

	/**
	 * 供 toString 使用的 Entry 迭代。
	 */
	public final class EntryWalker extends BaseIterator implements Iterator
	{
		@Override
		public final Object next()
		{
			BasicNode<V> node = nextNode;
			if (node == null)
			{
				return null;
			}
			nextNode = advance();
			return node;
		}
	}

	public final class ValueIterator extends BaseIterator implements Iterator<V>
	{
		@Override
		public final V next()
		{
			// A null result comes both at the end and for a stored null value; only hasNext tells
			// them apart.
			final BasicNode<V> entry = nextNode;
			if (entry == null)
			{
				return null;
			}

			final V nextValue = entry.value;
			nextNode = advance();
			return nextValue;
		}
	}

	// -------------------------------------- BasicNode ----------------------------------------------

	public static class BasicNode<V> implements Map.Entry, Serializable
	{
		// 在Hash表中，相同hash，可以取模与运算为同一槽.数组和单向链表实现。
		public final int key;
		public V value;
		public BasicNode<V> next = null;

		public BasicNode(int key, V value)
		{
			this.key = key;
			this.value = value;
		}

		public BasicNode()
		{
			this.key = 0;
			this.value = null;
		}

		/**
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public final boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}

			if (obj == null || !(obj instanceof BasicNode<?>))
			{
				return false;
			}

			@SuppressWarnings("unchecked")
			BasicNode<V> node = (BasicNode<V>) obj;

			// Two nodes are equal when their keys match and their values are both null or equal by
			// equals. Only another BasicNode can compare equal.
			if (this.key == node.key)
			{
				V v1, v2;
				return (((v1 = this.value) == null && (v2 = node.value) == null) || (v1 != null && (v2 = node.value) != null && v1.equals(v2)));
			}

			return false;
		}

		/**
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public final int hashCode()
		{
			// XORs the key with the value's hash, using 0 for a null value, so equal nodes hash
			// alike; e.g. key 5 with value hash 3 gives 6.
			return key ^ (value == null ? 0 : value.hashCode());
		}

		/**
		 * @see Map.Entry#getKey()
		 */
		@Override
		public final Object getKey()
		{
			return key;
		}

		/**
		 * @see Map.Entry#getValue()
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
			Object oldValue = value;
			value = (V) newValue;
			return oldValue;
		}
	}

	public final class ValueCollection extends AbstractCollection<V>
	{
		@Override
		public final void clear()
		{
			// Goes through the outer instance, so a subclass override of clear2 also runs.
			BasicIntMap.this.clear2();
		}

		@Override
		public final boolean contains(Object obj)
		{
			BasicNode<V>[] tab = BasicIntMap.this.table;
			// Values are not indexed, so this scans every slot and chain; the cost grows with
			// table length plus size. A null argument matches only a stored null.
			for (int i = tab.length; --i >= 0;)
			{
				BasicNode<V> p = tab[i];
				while (p != null)
				{
					V val = p.getValue();
					if (obj == null && val == null || (obj != null && val != null && obj.equals(val)))
					{
						return true;
					}
					else
					{
						p = p.next;
					}
				}
			}
			return false;
		}

		@Override
		public final Iterator<V> iterator()
		{
			// Uses the overridable valueIterator, so the iteration order follows the subclass.
			return BasicIntMap.this.valueIterator();
		}

		@Override
		public final int size()
		{
			return size;
		}
	}

	public final class EntrySetView extends AbstractSet<Map.Entry<Integer, V>>
	{
		@Override
		public final void clear()
		{
			BasicIntMap.this.clear2();
		}

		@Override
		@SuppressWarnings("unchecked")
		public final boolean contains(Object obj)
		{
			if (!(obj instanceof Map.Entry))
			{
				return false;
			}

			Map.Entry<Integer, V> entry = (Map.Entry<Integer, V>) obj;
			// Unboxes the entry key. A null key throws NullPointerException, and a key that is not
			// an Integer throws ClassCastException.
			int entryKey = entry.getKey();

			BasicNode<V> node = getNode(entryKey);
			if (node == null)
			{
				return false;
			}
			V v1 = node.value;
			Object v2 = entry.getValue();
			// The entry is present only when a node has that key and its value matches, with null
			// matching only null.
			return v1 == null ? v2 == null : v1.equals(v2);
		}

		@Override
		public final Iterator<Map.Entry<Integer, V>> iterator()
		{
			return BasicIntMap.this.entryIterator();
		}

		@Override
		public final int size()
		{
			return size;
		}
	}
}
