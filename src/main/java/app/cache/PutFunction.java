/*
 * Remapping function for ConcurrentHashMap.compute on the outer map of TwoKeyCache; it inserts or
 * replaces one inner key. An inner map starts as a SingleEntryMap and becomes a ConcurrentHashMap
 * sized by the cache's innerCapacity once a second key arrives. Any value it replaces is stored in
 * the shared AtomicReference.
 */
package app.cache;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import app.collect.SingleEntryMap;

public final class PutFunction implements BiFunction<Object, Map<Object, Object>, Map<Object, Object>> {
  public final TwoKeyCache cache;
  public final Object key;
  public final Object value;
  public final AtomicReference previous;

  public PutFunction(TwoKeyCache cache, Object key, Object value, AtomicReference previous) {
    this.cache = cache;
    this.key = key;
    this.value = value;
    this.previous = previous;
  }

  @Override
  public Map<Object, Object> apply(Object key, Map<Object, Object> objectObjectMap) {
    if (objectObjectMap == null) {
      Objects.requireNonNull(this.key);
      Objects.requireNonNull(value);
      objectObjectMap = new SingleEntryMap(this.key, value);
    } else {
      if (objectObjectMap instanceof SingleEntryMap) {
        Object origValue = objectObjectMap.get(this.key);
        if (origValue != null) {
          // same key: the single entry is replaced
          Objects.requireNonNull(value);
          previous.set(origValue);
          return new SingleEntryMap(this.key, value);
        }
        // another key: grow into a full map
        Map<Object, Object> m = new ConcurrentHashMap<>(cache.innerCapacity);
        m.putAll(objectObjectMap);
        m.put(this.key, value);
        return m;
      } else {
        // On a full map, put returns the replaced value, so previous is set only when the key
        // already had one.
        Object origValue = objectObjectMap.put(this.key, value);
        if (origValue != null) {
          previous.set(origValue);
        }
      }
    }
    return objectObjectMap;
  }
}
