/*
 * Runs an OkHttp WebSocket client on top of WebSocketTransport's state, outbox and dispatch.
 * connect swaps a fresh Connection into activeConnection, opens the socket and blocks until its
 * Listener's opened promise completes; disconnect swaps in an empty Connection and closes the old
 * socket. The failure and close callbacks run on OkHttp threads, tell current from stale sockets
 * by comparing against activeConnection, and settle the state through onClosed. The writer thread,
 * started by onStart and stopped by onTerminate, drains outbox only while the state is CONNECTED.
 */
package websocket.transport;

import app.system.ComponentFactory;
import app.concurrent.Promise;
import app.core.error.ChainedException;
import app.error.AppException;
import app.http.dispatch.HttpImporterBase;
import app.concurrent.Task;
import app.sync.Gate;
import k0.task.ActionRunnable;
import k0.task.ViewActionRunnable;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import k0.thread.Timeouts;
import app.util.thread.NamedThreadFactory;
import app.work.TaskRunnable;
import envelope.Request;
import okhttp3.WebSocket;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocketListener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * WebSocket transport: opens one socket at a time and writes queued tasks from a dedicated
 * writer thread while connected.
 */
public final class SocketTransport<T> extends WebSocketTransport<T> {

    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SocketTransport.class);
    public WriterThread writer;
    /**
     * Placeholder that activeConnection starts with; its socket is never set, so send rejects
     * until the first connect swaps in a real Connection.
     */
    public final Connection initialConnection = new Connection();
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * connect and disconnect replace this with getAndSet; a callback whose socket differs from the
     * held webSocket is treated as stale.
     */
    public final AtomicReference<Connection> activeConnection = new AtomicReference<>(initialConnection);
    public final OkHttpClient client;

    public SocketTransport(final OkHttpClient client) {
        this.client = client;
    }

    /**
     * Null is ignored. When close returns false because a close is already underway or the socket
     * is closed or canceled, the socket is canceled at once; clearing the reference afterwards
     * makes send reject on this Connection.
     */
    public static void closeQuietly(final SocketTransport.Connection holder) {
        if (holder != null) {
            // Waits for any thread that currently holds the gate's monitor.
            synchronized (holder.gate) {
            }
            final WebSocket webSocket = holder.webSocket;
            if (webSocket != null) {
                if (!webSocket.close(1000, "NORMAL_CLOSE")) {
                    webSocket.cancel();
                }
            }
            holder.webSocket = null;
        }
    }

    @Override
    public final void onStart() {
        // Set before the thread starts, or the writer's loop would read false and exit at once.
        running.set(true);
        writer = new WriterThread();
        writer.setName(name + ".writer");
        writer.start();
    }

    @Override
    public final long onTerminate(final long timeout, final TimeUnit unit)
            throws InterruptedException {
        running.set(false);
        try {
            disconnect();
        } catch (final Throwable e) {
            if (writer != null) {
                writer.interrupt();
            }
            Timeouts.joinRemaining(writer, timeout, unit);
            throw e;
        }
        final Thread thread = writer;
        if (thread != null) {
            // The interrupt wakes the writer from its poll; it restores the flag and leaves its
            // loop.
            thread.interrupt();
        }
        // The value joinRemaining returns becomes the timeout for the base class, which clears
        // outbox and shuts down the executor.
        return super.onTerminate(Timeouts.joinRemaining(writer, timeout, unit), unit);
    }

    @Override
    public final void connect() {
        final String url = (String) eventListener.get();
        final Connection next = new Connection();
        final ConnectionState current = getState();
        // Example: CONNECTING or CONNECTED makes this call a no-op; any other state, such as
        // DISCONNECTED or DISCONNECTING, opens a new socket.
        if (current != ConnectionState.CONNECTING && current != ConnectionState.CONNECTED) {
            try {
                state.set(ConnectionState.CONNECTING);
                final Listener listener = new Listener();
                // The swap comes before the socket is created, so callbacks from the previous
                // socket already take the stale path.
                closeQuietly(activeConnection.getAndSet(next));
                final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url(url);
                final okhttp3.Request request = builder.build();
                next.webSocket = client.newWebSocket(request, listener);
                // Waits up to connectTimeoutMs (6000 ms) for onOpen to complete the promise; a
                // throw here, as when onFailure fails it, lands in the catch.
                listener.opened.get(connectTimeoutMs, TimeUnit.MILLISECONDS);
                initialConnection.gate.open();
                synchronized (initialConnection.gate) {
                }
                next.gate.open();
                // CONNECTED is set only after both gates are open; from here send accepts writes
                // and the writer starts polling outbox.
                state.set(ConnectionState.CONNECTED);
                final HttpImporterBase conn = connection;
                if (conn != null) {
                    conn.executor.submit(new TaskRunnable(4, conn, conn));
                }
            } catch (final Throwable e) {
                // next is usually the active Connection, so clearing its socket also makes send
                // reject; the URL goes into the wrapped exception's message.
                closeQuietly(next);
                state.set(ConnectionState.DISCONNECTED);
                throw new ChainedException(ComponentFactory.concat("connect: ", url), e);
            }
        }
    }

    @Override
    public final void disconnect() {
        final ConnectionState disconnected = ConnectionState.DISCONNECTED;
        Connection previous = null;
        try {
            outbox.clear();
            // A fresh empty Connection becomes active, so send rejects at once and every callback
            // from the old socket takes the stale path.
            previous = activeConnection.getAndSet(new Connection());
            // Example: with a socket, DISCONNECTING holds until that socket's close callback calls
            // onClosed(false, null); without one there is nothing to wait for.
            state.set(previous.webSocket != null ? ConnectionState.DISCONNECTING : disconnected);
            eventListener.get();
            closeQuietly(previous);
        } catch (final Throwable e) {
            closeQuietly(previous);
            state.set(disconnected);
        }
    }

    @Override
    public final void send(final Request envelope) {
        // The socket is read once into a local, so a concurrent closeQuietly cannot null it
        // between the check and the send.
        final Connection conn = activeConnection.get();
        final ConnectionState current = getState();
        final WebSocket webSocket = conn.webSocket;
        if (webSocket == null || current != ConnectionState.CONNECTED) {
            throw new ChainedException("failed to write[REJECT1]:" + current, null);
        }
        final boolean sent;
        try {
            // A payload that is not a String fails the cast here and is reported as REJECT2, with
            // the exception only in the message text.
            sent = webSocket.send((String) envelope.getPayload());
        } catch (final Throwable e) {
            throw new ChainedException("failed to write[REJECT2]: " + e, null);
        }
        if (!sent) {
            throw new ChainedException("failed to write[REJECT3]:" + getState(), null);
        }
    }

    public final void onClosed(final boolean force, final AppException error) {
        final ConnectionState disconnected = ConnectionState.DISCONNECTED;
        final AtomicReference<ConnectionState> state = this.state;
        try {
            if (!force) {
                // Without force only a DISCONNECTING transport moves on to DISCONNECTED.
                final ConnectionState disconnecting = ConnectionState.DISCONNECTING;
                boolean moved = false;
                do {
                    // Example: DISCONNECTING becomes DISCONNECTED here; if a new connect has
                    // already set CONNECTING, the swap fails, the loop ends and the method returns
                    // without clearing outbox or notifying.
                    if (state.compareAndSet(disconnecting, disconnected)) {
                        moved = true;
                        break;
                    }
                } while (state.get() == disconnecting);
                if (!moved) {
                    return;
                }
            } else {
                state.set(disconnected);
            }
            outbox.clear();
            // A null error, as after a 1000 failure or a stale close, ends here without expiring
            // requests.
            if (error != null) {
                final HttpImporterBase conn = connection;
                if (conn != null) {
                    conn.expireRequests(true);
                    conn.executor.submit(new ViewActionRunnable(conn, conn, error, 1));
                }
            }
            ExceptionUtils.rootMessage(error);
        } catch (final Throwable e) {
            // If any step throws, the state is still forced to DISCONNECTED and the connection is
            // notified, even when error is null.
            state.set(disconnected);
            final HttpImporterBase conn = connection;
            if (conn != null) {
                conn.expireRequests(true);
                conn.executor.submit(new ViewActionRunnable(conn, conn, error, 1));
            }
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder(64).append("Wss.transporter[").append(id).append(',').toString();
    }

    public final class Connection {
        public volatile WebSocket webSocket;
        public final Gate gate = new Gate(0);
    }

    public final class WriterThread extends NamedThreadFactory.NamedThread {
        @Override
        public final void run() {
            final SocketTransport<T> transport = SocketTransport.this;
            final LinkedBlockingQueue queue = transport.outbox;
            final AtomicBoolean running = transport.running;
            while (running.get()) {
                try {
                    if (transport.state.get() != ConnectionState.CONNECTED) {
                        continue;
                    }
                    // The one-second timeout lets the loop recheck running and the state even
                    // while outbox is empty.
                    final Task task = (Task) queue.poll(1000L, TimeUnit.MILLISECONDS);
                    if (task == null) {
                        continue;
                    }
                    task.run();
                    // get rethrows what the task failed with; an ExecutionException is unwrapped
                    // to its cause before reporting.
                    task.get();
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                } catch (final Throwable e) {
                    Throwable cause = e;
                    if (cause instanceof ExecutionException) {
                        cause = cause.getCause();
                    }
                    // Failures after running turns false are dropped, so shutdown reports nothing.
                    if (running.get()) {
                        final HttpImporterBase conn = transport.connection;
                        if (conn != null) {
                            conn.executor.submit(new ActionRunnable(conn, conn, cause, 1));
                        }
                    }
                }
            }
        }
    }

    public final class Listener extends WebSocketListener {
        public final Promise<ConnectionState> opened = new Promise<>();

        public final void onFailure(final WebSocket webSocket, final Throwable e, final Response response) {
            final String reason = ExceptionUtils.rootMessage(e);
            int code;
            // Example: a rejected upgrade with HTTP 401 gives code 401; no response gives 4999, or
            // 1000 when the root message matches "closed", which builds the error but reports
            // null.
            if (response == null) {
                code = 4999;
            } else {
                code = response.code();
            }
            if (response == null && StringUtils.containsAny(new String[]{"closed"}, reason)) {
                code = 1000;
            }
            final AppException error = new AppException(reason, (Exception) e, code);
            // Read before opened fails: the released connect then clears its socket.
            final boolean stale = webSocket != activeConnection.get().webSocket;
            opened.fail(error);
            final AppException reported = code == 1000 ? null : error;
            if (stale) {
                SocketTransport.this.onClosed(false, null);
                return;
            }
            SocketTransport.this.onClosed(true, reported);
        }

        public final void onOpen(final WebSocket webSocket, final Response response) {
            opened.complete(ConnectionState.CONNECTED);
        }

        /**
         * Each text frame is one envelope: decoded, then routed as a reply or a push.
         */
        public final void onMessage(final WebSocket webSocket, final String text) {
            try {
                dispatch(responseConverter.decode(text));
            } catch (final Throwable e) {
                log.warn("failed to decode or dispatch message", e);
            }
        }

        public final void onClosing(final WebSocket webSocket, final int code, final String reason) {
            // Answers the server's close with a normal 1000 close, so OkHttp can finish the
            // handshake and then call onClosed.
            webSocket.close(1000, "NORMAL_CLOSE");
        }

        /**
         * A close the client asked for completes the disconnect; a close from the server while
         * connected is reported like a failure, so the client reconnects.
         */
        public final void onClosed(final WebSocket webSocket, final int code, final String reason) {
            if (webSocket != activeConnection.get().webSocket) {
                SocketTransport.this.onClosed(false, null);
                return;
            }
            SocketTransport.this.onClosed(true, new AppException(reason, null, code));
        }
    }
}
