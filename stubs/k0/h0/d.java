// Stand-in for androidx.core.os's continuation-backed OutcomeReceiver (obfuscated k0.h0.d): resumes the continuation once.
package k0.h0;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

public final class d<R, E extends Throwable> implements OutcomeReceiver<R, E> {
    final Continuation<Object> continuation;
    final AtomicBoolean done = new AtomicBoolean();

    @SuppressWarnings("unchecked")
    public d(Continuation<?> continuation) {
        this.continuation = (Continuation<Object>) continuation;
    }

    @Override
    public void onResult(R result) {
        if (done.compareAndSet(false, true)) continuation.resumeWith(result);
    }

    @Override
    public void onError(E error) {
        if (done.compareAndSet(false, true)) continuation.resumeWith(kotlin.ResultKt.createFailure(error));
    }
}
