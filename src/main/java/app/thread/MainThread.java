/*
 * One Handler bound to the main Looper is shared; post and execute both queue the task instead of
 * running it at once, even on the main thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/** Posts work to the main (UI) thread's queue. */
public final class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(@NonNull Runnable task) {
        handler.post(task);
    }

    public static void execute(@NonNull Runnable task) {
        post(task);
    }
}
