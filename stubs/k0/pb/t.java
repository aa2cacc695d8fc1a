// Stand-in for Play services' task implementation (obfuscated k0.pb.t): completes once, then runs its listeners.
package k0.pb;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class t<TResult> extends h<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public boolean isCanceled() {
        // Always false: this stub has no cancellation, while Play services tasks can be cancelled.
        return false;
    }

    @Override
    public synchronized TResult getResult() {
        if (!complete)
            throw new IllegalStateException("Task is not yet complete");
        // Wraps the failure in a plain RuntimeException, where Play services throws
        // RuntimeExecutionException.
        if (exception != null)
            throw new RuntimeException(exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public t<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                listeners.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** setResult */
    public void o(TResult value) {
        finish(value, null);
    }

    /** setException */
    public void n(Exception error) {
        finish(null, error);
    }

    private void finish(TResult value, Exception error) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete)
                throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : waiting)
            r.run();
    }
}
