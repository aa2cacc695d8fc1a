/*
 * Clock reading milliseconds since boot, deep sleep included, via SystemClock.
 */
package app.clock;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {

    @Override
    public final long now() {
        return SystemClock.elapsedRealtime();
    }
}
