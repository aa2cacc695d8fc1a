// Stand-in for Firebase datatransport's DefaultScheduler (obfuscated k0.sa.b): its work scheduler and event store.
package k0.sa;

public class b {

    public final k0.ta.n a;
    public final k0.ua.d d;

    public b(k0.ta.n scheduler, k0.ua.d store) {
        a = scheduler;
        d = store;
    }
}
