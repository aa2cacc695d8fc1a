/*
 * Request implementation that carries a single int code, fixed at construction.
 */
package result.marker;

import app.events.Request;

public final class ResponseCode implements Request {
    public final int code;

    public ResponseCode(final int code) {
        this.code = code;
    }
}
