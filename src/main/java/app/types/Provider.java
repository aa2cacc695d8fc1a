/*
 * Returns a value of type T from its single get method.
 */
package app.types;

public interface Provider<T> {

    T get();
}
