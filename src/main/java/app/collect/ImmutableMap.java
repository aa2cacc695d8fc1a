/*
 * Base for read-only maps: every mutating Map method, the default methods included, is final and
 * throws UnsupportedOperationException with the message "immutable". A subclass therefore supplies
 * entrySet and inherits the AbstractMap read methods that work from it.
 */
package app.collect;

import java.util.AbstractMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public abstract class ImmutableMap<K,V> extends AbstractMap<K,V> {
    /**
     * Throws even when the map is already empty, where AbstractMap's clear would simply clear the
     * entry set.
     */
    @Override
    public final void clear() {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V compute(K key, BiFunction<? super K, ? super V, ? extends V> remap) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V computeIfAbsent(K key, Function<? super K, ? extends V> remap) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V computeIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> remap) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V merge(K key, V value, BiFunction<? super V, ? super V, ? extends V> remap) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V put(K key, V value) {
        throw new UnsupportedOperationException("immutable");
    }

    /**
     * Throws before looking at the argument, so even an empty map is refused.
     */
    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V putIfAbsent(K key, V value) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V remove(Object key) {
        // Overridden because AbstractMap.remove would otherwise search entrySet and remove through
        // its iterator.
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final V replace(K key, V value) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final void replaceAll(BiFunction<? super K, ? super V, ? extends V> function) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("immutable");
    }

    @Override
    public final boolean replace(K key, V oldValue, V newValue) {
        throw new UnsupportedOperationException("immutable");
    }

}
