/*
 * Holds two private singletons, and Build2.getValue returns the result of k0.gd.n.a() afresh on
 * every call.
 */
package app.version;

import k0.gd.n;

public final class Version {

    public static final Version instance = new Version();

    private Version() {
    }

    public static final class Build2 {

        public static final Build2 instance = new Build2();

        private Build2() {
        }

        public final int getValue() {
            return n.a();
        }
    }
}
