/*
 * Carries no state or behaviour beyond a public no-argument constructor.
 */
package app.ui;

public class ListHelper {

    /**
     * Default constructor.
     */
    public ListHelper() {
    }
}
