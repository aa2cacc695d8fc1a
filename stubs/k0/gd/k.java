// Stand-in for Crashlytics' task wrapper (Firebase, obfuscated k0.gd.k): runs the wrapped task.
package k0.gd;

public class k implements Runnable {

    private final Runnable task;

    public k(Runnable task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
