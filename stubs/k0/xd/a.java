// Stand-in for Firebase's Deferred (Firebase components, obfuscated k0.xd.a): a value that may become available later.
package k0.xd;

public interface a<T> {

    /** DeferredHandler: called once the value is available. */
    interface a_2<T> {
        void i(b<T> provider);
    }
}
