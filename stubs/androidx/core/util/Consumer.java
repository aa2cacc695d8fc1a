// Stand-in for androidx.core.util.Consumer (androidx core): a callback that takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
