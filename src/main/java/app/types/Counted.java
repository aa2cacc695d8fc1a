/*
 * Reports a count through size() for implementing types.
 */
package app.types;

public interface Counted {

    int size();
}
