/*
 * Pairs a value of type T with a map from values to nodes. EnumCache keys enum constants by
 * getValue.
 */
package app.types;

import java.util.Map;

public interface ValueNode<T> {

    T getValue();

    Map<T, ? extends ValueNode<T>> getAll();
}
