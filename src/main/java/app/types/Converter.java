/*
 * Maps one value of type S to a value of type T.
 */
package app.types;

public interface Converter<S, T> {

    T apply(S s);
}
