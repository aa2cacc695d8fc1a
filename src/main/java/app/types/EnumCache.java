/*
 * Caches each enum class's constant array in a concurrent map keyed by class. Byte-keyed map
 * building and name lookup both read constants through that cache. Enums passed to newEnumMap must
 * implement ValueNode with Byte values.
 */
package app.types;

import java.util.concurrent.ConcurrentHashMap;

import util.bytemap.ByteHashMap;
import k0.thread.CollectionUtils;
import k0.thread.MapUtils;
import k0.thread.StringUtils;

public final class EnumCache {

    public static final ConcurrentHashMap<Class<?>, Object[]> enumCache;

    static {
        MapUtils.newConcurrentMap(128);
        enumCache = MapUtils.newConcurrentMap(256);
    }

    public static ByteHashMap newEnumMap(Class type) {
        // Each constant must be a ValueNode whose getValue is a Byte; otherwise the casts below
        // throw ClassCastException.
        Enum[] enums = (Enum[]) getEnumConstantsCached(type);
        // Capacity is computed from at least 8 entries, so an enum with 3 constants is sized as if
        // it had 8.
        int mapSize = Math.max(8, enums.length);
        ByteHashMap map = new ByteHashMap<>(CollectionUtils.hashCapacity(mapSize));
        for (Enum constant : enums) {
            map.putVal((Byte) ((ValueNode) constant).getValue(), constant, false);
        }
        return map;
    }

    public static <T extends ValueNode<?>> T[] getEnumConstantsCached(Class<T> type) {
        T[] constants = (T[]) enumCache.get(type);
        if (constants != null) {
            return constants;
        }
        // A class that is not an enum yields null, and ConcurrentHashMap rejects a null value, so
        // putIfAbsent then throws NullPointerException.
        constants = (T[]) type.getEnumConstants();
        // the array stored first wins when threads race
        T[] previous = (T[]) enumCache.putIfAbsent(type, constants);
        // Every caller gets the same cached array, so writing into it changes the result of every
        // later lookup.
        return previous == null ? constants : previous;
    }

    public static Enum findByName(String name, Class enumType) {
        // A null name returns null without scanning. Enum names are unique, so at most one
        // constant matches.
        if (name == null) return null;

        for (Enum instance : (Enum[]) getEnumConstantsCached(enumType)) {
            if (StringUtils.equalsNullSafe(instance.name(), name)) {
                return instance;
            }
        }

        return null;
    }
}
