/*
 * Contract for items that expose a name string and an int text value.
 */
package app.state;

public interface NamedItem {
    String getName();

    int getText();
}
