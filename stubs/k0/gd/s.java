// Stand-in for Crashlytics' log task (Firebase, obfuscated k0.gd.s): writes one line to the local log.
package k0.gd;

public class s implements Runnable {

    private final v controller;
    private final long timestamp;
    private final String message;

    public s(v controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        controller.writeLog(timestamp, message);
    }
}
