/*
 * Unchecked exception with only a no-argument form that skips stack-trace capture.
 */
package app.core.error;

public class QuietException extends AppRuntimeException {


    @Override
    public final Throwable fillInStackTrace () {

        return this;
    }
}
