// Stand-in for Crashlytics' non-fatal record task (Firebase, obfuscated k0.gd.t): keeps the throwable on the device.
package k0.gd;

public class t implements Runnable {

    private final v controller;
    private final long timestamp;
    private final Throwable error;
    private final Thread thread;

    public t(v controller, long timestamp, Throwable error, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.error = error;
        this.thread = thread;
    }

    @Override
    public void run() {
        controller.record(error, thread, timestamp);
    }
}
