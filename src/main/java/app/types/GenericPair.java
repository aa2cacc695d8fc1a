/*
 * Mutable, serializable holder of two values of independent types. Equality and hashing cover both
 * slots and accept null. AnalyticsTask stores a (flag, timestamp) status in one of these.
 */
package app.types;

import java.io.Serializable;

import k0.thread.CopyUtils;

public final class GenericPair<T1, T2> implements Serializable {

    public T1 first;
    public T2 second;

    public GenericPair() {
    }

    public GenericPair(T1 first, T2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null == o || getClass() != o.getClass()) {
            return false;
        } else {
            GenericPair<?, ?> pair = (GenericPair<?, ?>) o;
            if (!CopyUtils.equalsNullSafe(this.first, pair.first)) {
                return false;
            } else {
                return CopyUtils.equalsNullSafe(this.second, pair.second);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: slot hashes 1 and 2 give (629+1)*37+2 = 23312, and two nulls give 23273. The
        // fields are public and mutable, so changing one after insertion into a hash set moves the
        // pair's hash.
        return ((629 + (first == null ? 0 : first.hashCode())) * 37) + (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        // Null slots print as "null", so (false, 5) gives "<false,5>" and an empty pair gives
        // "<null,null>".
        return new StringBuilder(16)
            .append("<")
            .append(first == null ? "null" : first)
            .append(",")
            .append(second == null ? "null" : second)
            .append(">")
        .toString();
    }
}
