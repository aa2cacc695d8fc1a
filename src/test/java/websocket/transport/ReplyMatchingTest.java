/*
 * Checks two transport rules with no network. A dispatched reply completes only the pending
 * request stored under its id, at most once, and that entry leaves the importer's map. A failure
 * reported for a socket other than the live one leaves the connection state as it was. The tests
 * set the package-visible fields (connection, pendingRequests, activeConnection, state) directly
 * instead of connecting.
 */
package websocket.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okio.ByteString;
import org.junit.Test;

import app.http.dispatch.HttpImporter;
import app.http.dispatch.HttpImporterBase;
import app.message.ResultType;
import envelope.Request;

public class ReplyMatchingTest {

    /**
     * Builds an envelope carrying just an id and a result; the stored requests get a null result.
     */
    private static Request reply(long id, ResultType result) {
        Request request = new Request();
        request.setId(id);
        request.setResult(result);
        return request;
    }

    @Test
    public void aReplyCompletesOnlyThePendingRequestWithItsIdAndOnlyOnce() {
        // The network methods are empty, so only the dispatch path runs.
        WebSocketTransport<Object> transport = new WebSocketTransport<Object>() {
            @Override public void disconnect() { }
            @Override public void connect() { }
            @Override public void send(Request envelope) { }
        };
        HttpImporter importer = new HttpImporter();
        transport.connection = importer;
        HttpImporterBase.PendingRequest first = new HttpImporterBase.PendingRequest(reply(7, null), 9000);
        HttpImporterBase.PendingRequest second = new HttpImporterBase.PendingRequest(reply(9, null), 9000);
        importer.pendingRequests.put(7L, first);
        importer.pendingRequests.put(9L, second);

        // Ids 8 and 0 have no pending entry, so neither reply may complete a request or shrink the
        // map.
        transport.dispatch(reply(8, ResultType.SUCCESS));
        transport.dispatch(reply(0, ResultType.INTERNAL_ERROR));
        assertFalse(first.isDone());
        assertFalse(second.isDone());
        assertEquals(2, importer.pendingRequests.size());

        Request answer = reply(7, ResultType.SUCCESS);
        transport.dispatch(answer);
        assertTrue(first.isDone());
        assertSame(answer, first.getOrNull());
        assertFalse(second.isDone());

        // A second reply for id 7 must not replace the first answer; by now only id 9 remains
        // pending.
        transport.dispatch(reply(7, ResultType.INTERNAL_ERROR));
        assertSame(answer, first.getOrNull());
        assertEquals(1, importer.pendingRequests.size());
        assertTrue(importer.pendingRequests.containsKey(9L));
    }

    private static WebSocket socket() {
        return new WebSocket() {
            @Override public okhttp3.Request request() { return null; }
            @Override public long queueSize() { return 0; }
            @Override public boolean send(String text) { return true; }
            @Override public boolean send(ByteString bytes) { return true; }
            @Override public boolean close(int code, String reason) { return true; }
            @Override public void cancel() { }
        };
    }

    @Test
    public void aFailureOfAnOldSocketLeavesTheLiveConnectionConnected() {
        SocketTransport<Object> transport = new SocketTransport<>(new OkHttpClient());
        WebSocket live = socket();
        // Marks a connection as live and connected without opening a socket.
        transport.activeConnection.get().webSocket = live;
        transport.state.set(ConnectionState.CONNECTED);

        // This failure comes from a different socket object than the live one, so the state stays
        // CONNECTED; the same failure on the live socket disconnects.
        transport.new Listener().onFailure(socket(), new IOException("reset"), null);
        assertEquals(ConnectionState.CONNECTED, transport.state.get());

        transport.new Listener().onFailure(live, new IOException("reset"), null);
        assertEquals(ConnectionState.DISCONNECTED, transport.state.get());
    }
}
