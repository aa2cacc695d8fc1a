// Stand-in for Play services' measurement log (the code names it app.measurement.MeasurementLog): writes to logcat under "FA".
package app.measurement;

import android.util.Log;

public class MeasurementLog {

    public final Level info = new Level(Log.INFO), error = new Level(Log.ERROR), verbose = new Level(Log.VERBOSE);

    public static class Level {

        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWith(Throwable e, String message) {
            Log.println(priority, "FA", message + ": " + e);
        }

        public void logException(Throwable e, String message) {
            logWith(e, message);
        }
    }
}
