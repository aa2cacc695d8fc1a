/*
 * Provider whose lazily created Holder singleton returns a new ElapsedRealtimeClock on every get.
 */
package app.clock;

public final class ElapsedClockSupplier implements javax.inject.Provider {

    public static final class Holder {
        public static final ElapsedClockSupplier instance = new ElapsedClockSupplier();

        private Holder() {}
    }

    @Override
    public final Object get() {
        return new ElapsedRealtimeClock();
    }
}
