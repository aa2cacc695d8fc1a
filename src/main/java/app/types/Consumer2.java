/*
 * Single-method callback that receives one value of type V.
 */
package app.types;

public interface Consumer2<V>{

    void accept(V v);
}
