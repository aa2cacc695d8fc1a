// Stand-in for Firebase datatransport's WorkInitializer (obfuscated k0.ta.l): its event store and work scheduler.
package k0.ta;

public class l {

    public final k0.ua.d b;
    public final n c;

    public l(k0.ua.d store, n scheduler) {
        b = store;
        c = scheduler;
    }
}
