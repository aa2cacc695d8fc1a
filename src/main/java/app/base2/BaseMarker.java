/*
 * Declares an empty final class with no fields or methods.
 */
package app.base2;

public final class BaseMarker {
}
