/*
 * Declares an empty tagging interface; Empty is one of its implementers.
 */
package app.util;

public interface Marker {
}
