/*
 * Enumerates operation outcomes as byte codes and converts thrown errors into them. fromThrowable
 * first checks AppException codes: HTTP-style statuses, then the exact message text for 400 and
 * 503, then a few application codes. Errors that match none of these go on to checks on other
 * exception types and finally to INTERNAL_ERROR. getText maps most outcomes to string resources,
 * and isSuccess is true only for SUCCESS.
 */
package app.order;

import app.error.AppException;
import app.core.error.LightException;
import app.core.error.QuietException;
import app.core.error.ShortException;
import app.core.error.SilentException;
import app.core.error.StacklessException;
import app.state.NamedItem;
import k0.thread.StringUtils;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum ResultCode implements ValueNode, NamedItem {


    /** operation is executed successfully. */
    SUCCESS((byte) 0),
    TIMEOUT((byte) 1),
    REJECTED((byte) 2),

    CONNECTED((byte) 3),
    RECOVERED((byte) 4),
    RESTRICTED((byte) 5),
    INTERRUPTED((byte) 6),
    UNAVAILABLE((byte) 7),

    DISCONNECTED((byte) 8),
    NO_CONNECTION((byte) 9),
    NO_CONNECTIVITY((byte) 10),


    /**
     * Codes 0–10 cover connection and request outcomes, 31–34 the HTTP-derived ones, and 100 this
     * one, so the codes are not contiguous.
     */
    INTERNAL_ERROR((byte) 100),


    /** Not Found HTTP 404 Error */
    NOT_FOUND((byte) 31),
    /** HTTP 400 Error with an INVALID_DATA message */
    INVALID_DATA((byte) 32),
    /** HTTP 401 error. */
    UNAUTHORIZED((byte) 33),
    /** HTTP 500 Server Error */
    INTERNAL_ERROR_500((byte) 34),


    ;
    public final byte code;


    ResultCode(byte code) {
        this.code = code;
    }


    // === Publics ===

    /**
     * Returns the result code representing the throwable error.
     *
     * @param error to check for result code.
     * @return A result code representing the throwable error.
     */
    public static ResultCode fromThrowable(final Throwable error) {

        if (error instanceof AppException) {
            final AppException appError = (AppException) error;

            // Both locals read the same field, so every check below tests appError.code, whether
            // it is written as status or errorCode.
            final int status = appError.code;
            final int errorCode = appError.code;

            // HTTP status codes
            if (408 == status) return TIMEOUT;

            if (404 == status) return NOT_FOUND;

            // 405, 415 and 429 all map to REJECTED, as do some 400 and 503 messages below.
            if (405 == status) return REJECTED;

            if (415 == status) return REJECTED;

            if (429 == status) return REJECTED;

            if (401 == status) return UNAUTHORIZED;

            if (502 == status) return UNAVAILABLE;

            if (500 == status) return INTERNAL_ERROR_500;

            // For 400 the message must equal one of four exact texts, and "STALE_VERSION" maps to
            // REJECTED like "REJECTED" does. Any other message, for example "FOO", matches none of
            // the later code checks and goes on to the exception-type checks.
            if (400 == status) {
                if (StringUtils.equalsNullSafe(appError.getMessage(), "REJECTED")) {
                    return REJECTED;
                }
                if (StringUtils.equalsNullSafe(appError.getMessage(), "RESTRICTED")) {
                    return RESTRICTED;
                }
                if (StringUtils.equalsNullSafe(appError.getMessage(), "STALE_VERSION")) {
                    return REJECTED;
                }
                if (StringUtils.equalsNullSafe(appError.getMessage(), "INVALID_DATA")) {
                    return INVALID_DATA;
                }
            }

            // A 503 whose message matches none of these four texts gets no result here and
            // continues past this block.
            if (503 == errorCode) {
                if (StringUtils.equalsNullSafe(appError.getMessage(), "TIMEOUT")) {
                    return TIMEOUT;
                }
                if (StringUtils.equalsNullSafe(appError.getMessage(), "REJECTED")) {
                    return REJECTED;
                }
                if (StringUtils.equalsNullSafe(appError.getMessage(), "RESTRICTED")) {
                    return RESTRICTED;
                }
                if (StringUtils.equalsNullSafe(appError.getMessage(), "MAINTENANCE")) {
                    return UNAVAILABLE;
                }
            }

            // Application codes are checked only after the HTTP statuses; 1000 and 4999 both map
            // to DISCONNECTED.
            if (4096 == errorCode) return RESTRICTED;

            if (4005 == errorCode) return INTERNAL_ERROR;

            if (1000 == errorCode || 4999 == errorCode)
                return DISCONNECTED;
        }



        // Reached by an AppException that matched no code, or by any other throwable. The first
        // matching type wins, so the order of these checks decides the result for a class that is
        // a subtype of more than one of them.
        if (error instanceof LightException) {
            return REJECTED;
        }
        if (error instanceof QuietException) {
            return REJECTED;
        }

        if (error instanceof SilentException) {
            return RESTRICTED;
        }
        if (error instanceof StacklessException) {
            return INTERRUPTED;
        }
        if (error instanceof ShortException) {
            return UNAVAILABLE;
        }

        // Also the result for a null error, because instanceof is false for null.
        return INTERNAL_ERROR;
    }


    public final boolean isSuccess() {
        return this == SUCCESS;
    }



    @Override public final Map<Byte, ResultCode> getAll() { return byValue; }
    @Override public final Object getValue() { return code; }


    /**
     * INTERNAL_ERROR and INTERNAL_ERROR_500 share one resource, R.string.jp; SUCCESS, CONNECTED
     * and RECOVERED have no branch and return 0.
     */
    @Override
    public final int getText() {
        if (this == TIMEOUT) return R.string.jy;
        if (this == REJECTED) return R.string.jw;
        if (this == RESTRICTED) return R.string.jx;
        if (this == INTERRUPTED) return R.string.jr;
        if (this == UNAVAILABLE) return R.string.k0;
        if (this == DISCONNECTED) return R.string.jo;
        if (this == NO_CONNECTION) return R.string.jt;
        if (this == NO_CONNECTIVITY) return R.string.ju;
        if (this == INTERNAL_ERROR) return R.string.jp;
        if (this == NOT_FOUND) return R.string.jv;
        if (this == INVALID_DATA) return R.string.js;
        if (this == UNAUTHORIZED) return R.string.jz;
        if (this == INTERNAL_ERROR_500) return R.string.jp;
        return 0;
    }

    @Override
    public final String getName() {
        return null;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(ResultCode.class);
}
