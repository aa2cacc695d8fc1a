package app.logs;

/**
 * Crash-log file names begin with the session id (32 hex digits, as k0.gd.a0.sessionId makes it);
 * ItemComparator kind 3 orders the files by that prefix.
 */
public final class LogFiles {
    public static final int prefixLength = 32;
}
