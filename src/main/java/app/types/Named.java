/*
 * Exposes a name string through getName.
 */
package app.types;

public interface Named {

    String getName();
}
