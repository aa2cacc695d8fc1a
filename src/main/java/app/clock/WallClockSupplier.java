/*
 * Provider with a lazily created Holder singleton; each get returns a new WallClock.
 */
package app.clock;

public final class WallClockSupplier implements javax.inject.Provider {

    public static final class Holder {
        public static final WallClockSupplier instance = new WallClockSupplier();

        private Holder() {}
    }

    @Override
    public final Object get() {
        return new WallClock();
    }
}
