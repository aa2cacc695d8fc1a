/*
 * True when first is null, or when both exist and first.size() <= second.size().
 */
package app.task2;

import app.types.Counted;

public abstract class Comparisons {

    public static final <T extends Counted> boolean isNotGreater(T first, T second) {
        return first == null || second != null && first.size() <= second.size();
    }

}
