/*
 * Map helpers: factories presized with hashCapacity, null-tolerant reads and checks, copying of
 * the leading entries of a sorted concurrent map, and two parsers that build HashMaps. One parser
 * reads an ampersand-separated query string; the other reads alternating key and value arguments.
 * The factories take an expected element count rather than a raw capacity.
 */
package k0.thread;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import app.collect.IntHashMap;
import app.collect.LongListMap;
import app.errors.StateException;
import k0.task.Hasher;

public final class MapUtils extends CollectionUtils {

  // Copies the leading entries of the source map, stopping once the limit is reached.
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public static ConcurrentSkipListMap copyHead(final ConcurrentSkipListMap source,
                                               final java.util.Comparator comparator, final int limit) {
    // The result is ordered by the given comparator, which may differ from the source's order;
    // entries are read in the source's own order.
    final ConcurrentSkipListMap result = new ConcurrentSkipListMap<>(comparator);
    int count = 0;
    for (final Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
      result.put(entry.getKey(), entry.getValue());
      // The check comes after the put, so a limit of 0 or less still copies the first entry; limit
      // 3 copies the first three.
      if (++count >= limit) break;
    }
    return result;
  }

  public static <K, V> V getOrNull(final Map<K, V> map, final K key) {
    return ((map == null) ? null : map.get(key));
  }

  public static boolean isEmptyMap(final Map<?, ?> map) {
    return ((map == null) || map.isEmpty());
  }

  public static boolean isEmptyHolder(final LongListMap<?> holder) {
    return ((holder == null) || (holder.size == 0));
  }

  public static <K, V> ConcurrentHashMap<K, V> newConcurrentMap(final int elements) {
    final int size = hashCapacity(elements);
    return (new ConcurrentHashMap<K, V>(size));
  }

  public static <K, V> com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap<K, V> newCache(final int elements) {
    final int size = hashCapacity(elements);
    // The library bounds the map to elements entries and evicts beyond that; only the initial
    // table gets the load-factor headroom.
    return new com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap.Builder<K, V>().initialCapacity(size).maximumWeightedCapacity(elements).build();
  }

  public static <K, V> HashMap<K, V> newHashMap(final int elements) {
    final int size = hashCapacity(elements);
    return (new HashMap<K, V>(size));
  }

  public static <K, V> HashMap<K, V> copyOf(final Map<K, V> source) {
    // Always a new map, so changes never reach the source; a null source gives an empty one.
    return ((source == null) ? new HashMap<K, V>(0) : new HashMap<K, V>(source));
  }

  public static <V> IntHashMap<V> newBuffer(final int elements) {
    final int size = hashCapacity(elements);
    return (new IntHashMap<V>(size, 0));
  }

  public static <V> LongListMap<V> newHolder(final int elements) {
    final int size = hashCapacity(elements);
    return (new LongListMap<V>(size, new Hasher(8)));
  }

  public static <V> Collection<V> valuesOf(final LongListMap<V> holder) {
    // A null holder gives an immutable empty list.
    return ((holder != null) ? holder.values() : Collections.<V>emptyList());
  }

  public static HashMap parseQuery(final String query) {
    if (StringUtils.isEmpty(query)) return MapUtils.newHashMap(1);
    // String.split drops trailing empty parts, and no URL decoding is done, so percent escapes
    // stay as written.
    final String[] stringArray = query.split(String.valueOf('&'));
    final HashMap result = MapUtils.newHashMap(stringArray.length);
    for (final String pair : stringArray) {
      final int length = StringUtils.lengthOf(pair);
      // Empty pairs, as in "a=1&&b=2", are skipped. Every other pair is split at its first '=' and
      // both sides are trimmed; a pair without '=' maps its trimmed text to an empty value.
      if (length == 0) continue;
      final int index = pair.indexOf('=');
      if (index < 0) { result.put(pair.trim(), ""); continue; }
      // Example: "a=1& b = x=y &c" maps a to "1", b to "x=y" and c to ""; a later duplicate key
      // overwrites an earlier one.
      result.put(pair.substring(0, index).trim(), pair.substring(index + 1, length).trim());
    }
    return result;
  }

  public static HashMap mapOf(final String... array) {
    final HashMap result;
    final int length = array.length;
    // An odd count would leave a key without a value and throws StateException;
    // mapOf("a","1","b","2") maps a to "1" and b to "2", and a repeated key keeps its last value.
    if ((length & 1) != 0) throw new StateException();
    result = MapUtils.newHashMap(length >> 1);
    for (int i = 0; i < length; i += 2) {
      result.put(array[i], array[i + 1]);
    }
    return result;
  }

}
