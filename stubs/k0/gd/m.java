// Stand-in for CrashlyticsBackgroundWorker (Firebase, obfuscated k0.gd.m): runs tasks one after another on its own thread.
package k0.gd;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    /** submit */
    public void a(Runnable task) {
        executor.execute(task);
    }
}
