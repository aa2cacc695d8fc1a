/*
 * Declares one query, isEnabled, reporting a boolean state for implementers.
 */
package app.lifecycle;

public interface Cancellable {

    boolean isEnabled();
}
