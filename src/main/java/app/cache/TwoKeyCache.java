/*
 * Two-level cache that maps an outer key to an inner map of inner keys to values. get reads both
 * levels without locking. put goes through ConcurrentHashMap.compute with PutFunction, which keeps
 * a one-key inner map as a SingleEntryMap until a second key promotes it.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TwoKeyCache<K1, K2, V> {

  public final ConcurrentHashMap<K1, Map<K2, V>> map;
  public final int innerCapacity;

  public TwoKeyCache() {
    this(16, 16);
  }

  public TwoKeyCache(final int iniitialCapacity) {
    this(iniitialCapacity, 16);
  }

  public TwoKeyCache(final int iniitialCapacity, final int init2) {
    map = new ConcurrentHashMap<>(iniitialCapacity);
    this.innerCapacity = init2;
  }

  public final V get(final K1 key1, final K2 key2) {
    Map<K2, V> values = map.get(key1);
    // A null result means either that key1 has no inner map or that the inner map lacks key2.
    if (values == null) {
      return null;
    }
    return values.get(key2);
  }

  public final void put(Object key1, Object key2, Object value) {
    AtomicReference origValue = new AtomicReference<>();
    PutFunction function = new PutFunction(this, key2, value, origValue);
    // compute applies the function atomically for key1, so concurrent puts to the same outer key
    // each see the other's finished inner map.
    map.compute((K1) key1, (java.util.function.BiFunction) function);
    // the replaced value, if any, is not used
    origValue.get();
  }
}
