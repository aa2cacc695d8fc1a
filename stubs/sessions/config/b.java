// Stand-in for Firebase sessions' RemoteSettings (the code names it sessions.config.b): there is no remote, so updates change nothing.
package sessions.config;

public class b {

    public final h cache;

    public b(h cache) {
        this.cache = cache;
    }

    /** updateSettings (suspending): nothing to fetch. */
    public Object b(Object continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
