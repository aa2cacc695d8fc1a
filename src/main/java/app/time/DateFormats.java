package app.time;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Date and duration texts for display and logs. */
public final class DateFormats {

    private DateFormats() {
    }

    /** The time in millis as text in the given SimpleDateFormat pattern, in the default zone. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** A duration in nanoseconds as text, e.g. "12.345ms". */
    public static String formatDuration(long nanos) {
        return String.format(Locale.US, "%.3fms", nanos / (double) TimeUnit.MILLISECONDS.toNanos(1));
    }
}
