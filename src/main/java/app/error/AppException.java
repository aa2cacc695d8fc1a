/*
 * Runtime exception that carries an integer code, -1 from the no-argument constructor, and is
 * built without a stack trace.
 */
package app.error;

import app.core.error.AppRuntimeException;
import k0.thread.StringUtils;

public class AppException extends AppRuntimeException {
    public final int code;

    public AppException(String message, Exception exception, int code) {
        super(message, exception);
        this.code = code;
    }

    public AppException() {
        this(null, null, -1);
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Returning this without capturing anything means no stack frames are recorded, which
        // makes construction cheaper.
        return this;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        // Gives SimpleName[message], or SimpleName[] when the message is null.
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
        if (getMessage() != null) builder.append(getMessage());
        return builder.append("]").toString();
    }
}
