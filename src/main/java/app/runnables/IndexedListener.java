package app.runnables;

import app.concurrent.Promise;
import app.concurrent.Task;
import app.http.dispatch.HttpImporterBase;
import envelope.Request;

/**
 * Watches a queued send; kind 3 fails the importer's pending request at once when the write
 * failed, instead of letting it wait for its timeout.
 */
public final class IndexedListener implements Promise.Callback {

    public final HttpImporterBase importer;

    public final int kind;

    public IndexedListener(HttpImporterBase importer, int kind) {
        this.importer = importer;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Promise future) {
        try {
            future.get(0L, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (Throwable failure) {
            Request request = (Request) ((Task) future).attachment;
            Promise pending = (Promise) importer.pendingRequests.remove(request.getId());
            if (pending != null) {
                pending.fail(failure);
            }
        }
    }
}
