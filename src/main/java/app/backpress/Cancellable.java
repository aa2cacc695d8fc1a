/*
 * One-method contract; what cancel stops is up to each implementation.
 */
package app.backpress;

public interface Cancellable {
    void cancel();
}
