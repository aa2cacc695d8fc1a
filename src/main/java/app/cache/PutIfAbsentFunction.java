/*
 * Remapping function for ConcurrentHashMap.compute that adds an inner key only when it has no
 * value yet, keeping TwoKeyCache's layout of a single-entry map that grows into a full one. When a
 * value already exists it stays in place and is stored in the shared AtomicReference. The same
 * inner map is then returned, so the outer mapping is left as it was.
 */
package app.cache;

import android.text.SpannableString;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import app.collect.SingleEntryMap;

public final class PutIfAbsentFunction
    implements BiFunction<Object, Map<Object, SpannableString>, Map<Object, SpannableString>> {
  public final TwoKeyCache cache;
  public final Object key;
  public final SpannableString value;
  public final AtomicReference previous;

  public PutIfAbsentFunction(
      TwoKeyCache cache, Object key, SpannableString value, AtomicReference previous) {
    this.cache = cache;
    this.key = key;
    this.value = value;
    this.previous = previous;
  }

  @Override
  public Map<Object, SpannableString> apply(
      Object key, Map<Object, SpannableString> objectObjectMap) {
    if (objectObjectMap == null) {
      Objects.requireNonNull(this.key);
      objectObjectMap = new SingleEntryMap(this.key, value);
    } else {
      if (objectObjectMap instanceof SingleEntryMap) {
        Object origValue = objectObjectMap.get(this.key);
        // The existing value wins: it is reported through previous, and the single-entry map drops
        // through to be returned unchanged.
        if (origValue != null) {
          previous.set(origValue);
        } else {
          // another key: grow into a full map
          Map<Object, SpannableString> m = new ConcurrentHashMap<>(cache.innerCapacity);
          m.putAll(objectObjectMap);
          m.put(this.key, value);
          return m;
        }
      } else {
        // putIfAbsent returns the current value when the key is present, so previous is set
        // exactly when nothing was added.
        Object origValue = objectObjectMap.putIfAbsent(this.key, value);
        if (origValue != null) {
          previous.set(origValue);
        }
      }
    }
    return objectObjectMap;
  }
}
