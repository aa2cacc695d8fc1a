/*
 * Contract for objects that can be told to refresh themselves.
 */
package app.state;

public interface Refreshable {
    void refresh();
}
