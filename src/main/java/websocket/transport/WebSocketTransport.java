/*
 * Holds what WebSocket transports share: a unique id, the connection state, an outbox queue, a
 * connect timeout and an executor. It also routes each decoded envelope to the current connection.
 * Subclasses supply connect, disconnect and send, and onTerminate clears outbox and shuts the
 * executor down within the given timeout.
 */
package websocket.transport;

import app.cache.InstrumentedExecutor;
import app.concurrent.Promise;
import app.gservices.RecordFactory;
import app.http.dispatch.DispatchTask;
import app.http.dispatch.HttpImporter;
import app.http.dispatch.HttpImporterBase;
import app.logging.LoggerFactory;
import app.model.CallbackAdapter;
import app.store.OpenCacheStore;
import k0.thread.Timeouts;
import app.types.BaseRenderer;
import app.util.thread.NamedThreadFactory;
import envelope.Request;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import app.logging.Logger2;

/**
 * Base transport: keeps the connection state and the outgoing queue, and routes incoming envelopes
 * to the current connection.
 */
public abstract class WebSocketTransport<T> extends BaseRenderer {

    /**
     * Shared by all instances; the first transport gets id 1, the next 2, and so on.
     */
    public static final AtomicLong idCounter = new AtomicLong(1);
    public final LinkedBlockingQueue outbox = new LinkedBlockingQueue<>();
    public final InstrumentedExecutor executor = new InstrumentedExecutor(
            "wss.transport", new LinkedBlockingQueue(), new NamedThreadFactory("wss.transport"));
    public RecordFactory handler;
    public final long id;
    public final long connectTimeoutMs = TimeUnit.SECONDS.toMillis(6);
    public CallbackAdapter eventListener;
    public OpenCacheStore responseConverter;
    public volatile HttpImporter connection;
    public final String name;
    public final Logger2 logger;
    public final AtomicReference<ConnectionState> state
            = new AtomicReference<>(ConnectionState.DISCONNECTED);

    public WebSocketTransport() {
        this.id = idCounter.getAndIncrement();
        this.enabled = true;
        this.name = "wss.transport";
        this.logger = LoggerFactory.getLogger(this.name);
    }

    public abstract void disconnect();

    public abstract void connect();

    public abstract void send(final Request envelope);

    @Override
    public long onTerminate(final long timeout, final TimeUnit unit)
            throws InterruptedException {
        if (outbox != null) outbox.clear();
        return Timeouts.shutdownAndAwait(executor, timeout, unit);
    }

    @Override
    public void onStart() {
    }

    public final void dispatch(final Request result) {

        // connection is volatile and read once here; with no connection the envelope is dropped.
        final var conn = connection;
        if (conn != null) {

            // An envelope with a result answers a pending request. Anything else is
            // handled as an incoming request.
            if (result.hasResult()) {

                // remove takes the entry out, so a second reply with the same id, or one with an
                // unknown id, finds null and is ignored.
                final Promise pending = (HttpImporterBase.PendingRequest) conn.pendingRequests.remove(result.getId());
                if (pending != null) {

                    pending.complete(result);
                }

            } else {

                try {

                    final var interceptedRequest = conn.forwardRequest(result);
                    if (interceptedRequest != null) {

                        conn.sendAsync(interceptedRequest);
                    }
                } finally {

                    // In finally, so the DispatchTask is queued even when forwardRequest or
                    // sendAsync throws; that exception still reaches the caller, where onMessage
                    // logs it.
                    conn.executor.submit(new DispatchTask(conn, conn, result));
                }
            }
        }
    }

    public final ConnectionState getState() {
        return state.get();
    }
}
