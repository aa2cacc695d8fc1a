/*
 * Supplies a T value from its single create method.
 */
package app.types;

public interface Factory<T> {

    T create();
}
