package app.ui.util;

/**
 * No-op base, so subclasses override only the callbacks they need.
 */
public class ListenerAdapter implements k0.nc.e.c {

    @Override
    public void a(k0.nc.e.e_2 tab) {
        // This implement is intentionally empty, concrete classes override as needed
    }

    @Override
    public void b(k0.nc.e.e_2 tab) {
        // This implement is intentionally empty, concrete classes override as needed
    }
}
