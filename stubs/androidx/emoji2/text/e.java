// Stand-in for the emoji loader callback that shuts its executor down after the load (androidx.emoji2.text, obfuscated e).
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public final class e extends d.i {
    final d.i callback;
    final ThreadPoolExecutor executor;

    public e(d.i callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void a(Throwable throwable) {
        try {
            callback.a(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
