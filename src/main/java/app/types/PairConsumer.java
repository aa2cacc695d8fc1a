/*
 * Callback that receives two values, of types V and W, together.
 */
package app.types;

public interface PairConsumer<V, W> {

    void accept(V v, W w);
}
