/*
 * Empty interface with no methods, so any class can implement it.
 */
package k0.marker;

public interface Listener { }
