// Stand-in for CrashlyticsController (Firebase, obfuscated k0.gd.v): the local log, the recorded non-fatals and the user metadata.
package k0.gd;

import java.util.ArrayList;
import java.util.List;

public class v {

    /** user metadata */
    public final k0.hd.o d = new k0.hd.o();
    /** background worker */
    public final m e_3 = new m();
    public final List<String> log = new ArrayList<>();
    public final List<Throwable> recorded = new ArrayList<>();

    /** Keeps the last 64 log lines. */
    public synchronized void writeLog(long timestamp, String message) {
        log.add(timestamp + " " + message);
        if (log.size() > 64)
            log.remove(0);
    }

    public synchronized void record(Throwable error, Thread thread, long timestamp) {
        recorded.add(error);
        if (recorded.size() > 8)
            recorded.remove(0);
    }
}
