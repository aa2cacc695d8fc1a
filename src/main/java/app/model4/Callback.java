/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package app.model4;

public interface Callback {
}
