// Stand-in for Firebase datatransport's BackendResponse (the code names it app.transport.Response): a backend's answer to a send.
package app.transport;

public final class Response {

    /** how long the backend asks to wait before the next send */
    public final long nextRequestWaitMillis;

    public Response(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
