// Stand-in for Firebase's Provider (Firebase components, obfuscated k0.xd.b).
package k0.xd;

public interface b<T> {

    T get();
}
