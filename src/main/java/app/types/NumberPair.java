/*
 * Mutable, serializable pair whose slots share one type T. T has no Number bound, so any type
 * fits. Equality, hashing and text form follow the same formulas as GenericPair, so equal contents
 * hash alike in both classes.
 */
package app.types;

import java.io.Serializable;

import k0.thread.CopyUtils;

/**
 * A pair of numbers of type T; pairs compare equal when both numbers match.
 */
public final class NumberPair<T> implements Serializable {

    public T first;
    public T second;

    public NumberPair() {}

    public NumberPair(T first, T second) {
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
            NumberPair<?> pair = (NumberPair<?>) o;
            if (!CopyUtils.equalsNullSafe(this.first, pair.first)) {
                return false;
            } else {
                return CopyUtils.equalsNullSafe(this.second, pair.second);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: Integers 3 and 4 give (629+3)*37+4 = 23388. Mutating a slot after insertion
        // into a hash set changes the hash.
        return ((629 + (first == null ? 0 : first.hashCode())) * 37) + (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        // Example: (3, 4) prints as "<3,4>", and null slots print as "null".
        return new StringBuilder(16)
            .append("<")
            .append(first == null ? "null" : first)
            .append(",")
            .append(second == null ? "null" : second)
            .append(">")
        .toString();
    }
}
