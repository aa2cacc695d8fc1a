/*
 * Implements the java.util.Map contract on top of five abstract storage hooks: putVal, removeNode,
 * nodeIterator, keysToArray and valuesToArray. Writes go through putVal and removeNode. Reads and
 * the key, value and entry views all walk the entries that nodeIterator yields. The shared size
 * field backs size, isEmpty, toString and each view's size, and nothing here recounts it, so
 * subclasses must keep it in step with their storage. The compute, merge, replace and forEach
 * family fall through to Map's default implementations, which call back into get, put and remove.
 */
package util.bytemap;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Map base class whose subclasses supply storage through putVal, removeNode, nodeIterator and the
 * two array copies. Most default methods are delegated to Map's own defaults.
 */
public abstract class AbstractHashMap<K, V> implements Map<K, V> {
	
	/**
	 * Entry count kept by subclasses and read directly by size(), isEmpty(), the views and
	 * toString's buffer estimate.
	 */
	public int size;
	
	/**
	 * Entry count at which a subclass grows its storage; only subclasses set and check it.
	 */
	public int threshold;
	/**
	 * Values view created on the first values() call and reused; transient so serialization skips
	 * it.
	 */
	public transient Values valuesView;

	/**
	 * Bit mask that subclasses apply to a key to pick a bucket.
	 */
	public int mask;
	
	/**
	 * put relies on this returning the previous value, and putIfAbsent relies on a true
	 * onlyIfAbsent keeping an existing value.
	 */
	public abstract V putVal(K key, V value, boolean onlyIfAbsent);

	/**
	 * remove(key) passes a null value and replace(key, value) passes the new value, so the
	 * implementation must choose between unlinking and overwriting by looking at the value.
	 */
	public abstract V removeNode(K key, V value);
	
	/**
	 * Entry source behind entrySet, keySet, values, containsValue and toString; its return type is
	 * ByteHashMap's iterator, so every subclass must produce that type.
	 */
	public abstract ByteHashMap.NodeIterator nodeIterator();

	public abstract <T>T[] keysToArray(T[] arr);

	public abstract <T>T[] valuesToArray(T[] arr);

	@Override
	public final Object compute(Object key, BiFunction function) {
		return Map.super.compute((K) key, function);
	}

	@Override
	public final Object computeIfAbsent(Object key, Function function) {
		return Map.super.computeIfAbsent((K) key, function);
	}

	@Override
	public final Object computeIfPresent(Object key, BiFunction function) {
		return Map.super.computeIfPresent((K) key, function);
	}

	@Override
	public final boolean containsValue(Object value) {
		// Linear scan over all entries, matching by identity first so a null value is found, then
		// by equals; the cost grows with size.
		for (Iterator<Map.Entry<K, V>> i = entrySet().iterator(); i.hasNext();) {
			Object v = i.next().getValue();
			if (value == v || value != null && value.equals(v)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final Set<Map.Entry<K, V>>entrySet(){
		// A new view on each call, unlike values(); it holds no state of its own, so it always
		// reflects the live map.
		return new EntrySet();
	}

	@Override
	public final void forEach(BiConsumer consumer) {
		Map.super.forEach(consumer);
	}

	@Override
	public final Object getOrDefault(Object key, Object defaultValue) {
		return Map.super.getOrDefault(key, (V) defaultValue);
	}

	@Override
	public final boolean isEmpty() {
		return size == 0;
	}

	@Override
	public final Set<K> keySet() {
		return new KeySet();
	}

	@Override
	public final Object merge(Object key, Object value, BiFunction function) {
		return Map.super.merge((K) key, (V) value, function);
	}

	@Override
	public final V put(K key, V value) {
		// Always overwrites an existing value and returns the old one.
		return putVal(key, value, false);
	}

	@Override
	public final void putAll(Map<? extends K, ? extends V> m) {
		if (m != null) {
			// Each pair goes through putVal with onlyIfAbsent false, so keys already present take
			// the values from m.
			m.forEach(new PairAction(this, 0));
		}
	}

	@Override
	public final Object putIfAbsent(Object key, Object value) {
		// Passing true keeps an existing value, and putVal still returns that value so the caller
		// can tell the key was present.
		return putVal((K) key, (V) value, true);
	}

	@Override
	public final boolean remove(Object key, Object value) {
		return Map.super.remove(key, value);
	}

	@Override
	public final boolean replace(Object key, Object oldValue, Object newValue) {
		return Map.super.replace((K) key, (V) oldValue, (V) newValue);
	}

	@Override
	public final void replaceAll(BiFunction function) {
		Map.super.replaceAll(function);
	}

	@Override
	public final V remove(Object key) {
		// A null value tells removeNode to unlink the entry rather than overwrite it.
		return removeNode((K) key, null);
	}

	@Override
	public final Object replace(Object key, Object value) {
		return removeNode((K) key, (V) value);
	}

	@Override
	public final int size() {
		return size;
	}

	@Override
	public final String toString() {
		Object v;
		// Starting capacity allows eight characters per entry plus two for the braces, so 3
		// entries give 26; this only sizes the buffer, and longer output still grows it.
		int sz = size << 3;

		StringBuilder sb = new StringBuilder(sz + 2).append('{');

		for (ByteHashMap.NodeIterator i = nodeIterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append(e.getKey());
			sb.append('=');
			v = e.getValue();
			// A value that is this map itself prints as a marker instead of recursing into
			// toString.
			sb.append(v == this ? "(this Map)" : v);
			// Separator goes only between entries, so no trailing comma is written.
			if (i.hasNext()) {
				sb.append(',').append(' ');
			}
		}
		return sb.append('}').toString();
	}

	@Override
	public final Collection<V> values() {
		// Built once and cached; as an inner class it reads the map's live state, so one instance
		// serves every later call.
		Values vs = valuesView;
		if (vs != null) {
			return vs;
		}
		return valuesView = new Values();
	}

	public final class EntrySet extends AbstractSet<Map.Entry<K, V>> {

		@Override
		public final void clear() {
			AbstractHashMap.this.clear();
		}

		@Override
		public final boolean contains(Object o) {
			if (!(o instanceof Map.Entry))
				return false;
			Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
			Object key = e.getKey();
			AbstractHashMap<K, V> candidate;
			Object value = e.getValue();
			Object vv;
			// Scans every entry instead of looking up the key, and requires both key and value to
			// match by identity or equals; a matching key with a different value does not count.
			for(Iterator<Map.Entry<K, V>> e2 = (candidate = AbstractHashMap.this).new EntrySet().iterator(); e2.hasNext();){
				Map.Entry<K, V> ee = e2.next();
				K kk;
				if(((kk = ee.getKey()) == key || key != null && key.equals(kk)) && ((vv = ee.getValue()) == value
						|| value != null && value.equals(vv))){
					return true;
				}
			}
			return false;
		}

		@Override
		public final Iterator<Map.Entry<K, V>> iterator() {
			// Raw double cast, because the node iterator yields ByteHashMap.Node objects, which
			// implement Map.Entry.
			return (Iterator<Map.Entry<K, V>>) (Iterator) nodeIterator();
		}

		@Override
		public final int size() {
			return size;
		}
	}

	public final class KeyIterator implements Iterator<K> {

		public final Iterator<Map.Entry<K, V>> entries;

		public KeyIterator(Iterator<Map.Entry<K, V>> entries) {
			this.entries = entries;
		}

		@Override
		public final boolean hasNext() {
			return entries.hasNext();
		}

		@Override
		public final K next() {
			Entry<K, V> entry = entries.next();
			// A null entry from the underlying iterator becomes a null key rather than an
			// exception.
			return entry == null ? null : entry.getKey();
		}

		@Override
		public final void remove() {
			// Removal goes through the entry iterator, so it follows the same rules as removing
			// through entrySet.
			entries.remove();
		}
		
	}

	public final class KeySet extends AbstractSet<K> {

		@Override
		public final void clear() {
			AbstractHashMap.this.clear();
		}

		@Override
		public final boolean contains(Object o) {
			return containsKey(o);
		}

		@Override
		public final Iterator<K> iterator() {
			return new KeyIterator(AbstractHashMap.this.nodeIterator());
		}

		@Override
		public final int size() {
			return size;
		}

		@Override
		public final Object[] toArray() {
			// The array is sized to the current entry count, and keysToArray fills it from
			// subclass storage.
			return keysToArray(new Object[size]);
		}

		@Override
		public final <T>T[] toArray(T[] a) {
			return keysToArray(a);
		}
	}

	public final class ValueIterator implements Iterator<V> {

		public final Iterator<Entry<K,V>>entries;

		public ValueIterator(Iterator<Map.Entry<K,V>>entries) {
			this.entries = entries;
		}

		@Override
		public final boolean hasNext() {
			return entries.hasNext();
		}

		@Override
		public final V next() {
			Entry<K,V>entry = entries.next();
			return entry == null ? null : entry.getValue();
		}

		@Override
		public final void remove() {
			entries.remove();
		}
		
	}

	public final class Values extends AbstractCollection<V> {

		@Override
		public final void clear() {
			AbstractHashMap.this.clear();
		}

		@Override
		public final boolean contains(Object o) {
			return containsValue(o);
		}

		@Override
		public final Iterator<V> iterator() {
			return new ValueIterator(AbstractHashMap.this.nodeIterator());
		}

		@Override
		public final int size() {
			return size;
		}

		@Override
		public final Object[] toArray() {
			return valuesToArray(new Object[size]);
		}

		@Override
		public final <T>T[] toArray(T[] a) {
			return valuesToArray(a);
		}
	}
}
