package app.collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * An immutable map of exactly one entry; the caches grow it into a full map when a second key
 * arrives.
 */
public final class SingleEntryMap<K, V> extends AbstractMap<K, V> {

    public final K key;
    public final V value;

    public SingleEntryMap(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public V get(Object k) {
        return Objects.equals(key, k) ? value : null;
    }

    @Override
    public boolean containsKey(Object k) {
        return Objects.equals(key, k);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.singleton(new SimpleImmutableEntry<>(key, value));
    }
}
