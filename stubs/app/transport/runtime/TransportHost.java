// Stand-in for Firebase datatransport's TransportRuntime (the code names it app.transport.runtime.TransportHost): nothing is uploaded from this device.
package app.transport.runtime;

public final class TransportHost {

    private static final TransportHost INSTANCE = new TransportHost();

    /** the uploader */
    public final Uploader uploader = new Uploader();

    public static TransportHost instance() {
        return INSTANCE;
    }

    public static final class Uploader {
        /** logAndUpdateState: there is no backend, so nothing is sent. */
        public void upload(k0.na.o request, int attempt) {
        }
    }
}
