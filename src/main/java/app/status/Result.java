/*
 * Holds a success flag and an optional cause; the reason text passed to the constructor is not
 * stored.
 */
package app.status;

import com.google.errorprone.annotations.CheckReturnValue;

@CheckReturnValue
public class Result {
    /**
     * Shared instance for success, with no cause.
     */
    public static final Result SUCCESS = new Result(true, null, null);
    public final boolean success;
    public final Throwable cause;
    public Result(boolean byAction, String reason, Exception error) {
        this.success = byAction;
        this.cause = error;
    }
    public void verify() {
        // intentionally empty
    }
}
