/*
 * Declares an empty final class that holds no state or behavior.
 */
package marker;

public final class EmptyMarker {
}
