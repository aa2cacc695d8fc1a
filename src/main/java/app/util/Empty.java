/*
 * Provides a single shared Marker instance; the private constructor prevents creating others.
 */
package app.util;

public class Empty implements Marker {
    public static final Empty EMPTY = new Empty();

    private Empty() {
        super();
    }
}
