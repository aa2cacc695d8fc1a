// Stand-in for Firebase datatransport's EventStore (obfuscated k0.ua.d).
package k0.ua;

public interface d {

    /** persist */
    void U(k0.na.o context, k0.na.i event);

    /** loadActiveContexts */
    Iterable<k0.na.o> x();
}
