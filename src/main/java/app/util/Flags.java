/*
 * Holds three nullable Boolean switches, each null until some code assigns it.
 */
package app.util;

public final class Flags {
    public static Boolean isDebug;
    public static Boolean isTest;
    public static Boolean isOffline;

    private Flags() {
    }
}
