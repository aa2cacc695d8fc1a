// Stand-in for the build's backported ExecutorService.close() (obfuscated k0.e2.a): shuts the executor down and waits for it.
package k0.e2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class a {

    private a() {
    }

    /** close: waits until the executor has finished; an interrupt stops it at once and is kept for the caller. */
    public static void g(ExecutorService executor) {
        boolean terminated = executor.isTerminated();
        if (terminated)
            return;
        executor.shutdown();
        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();
    }
}
