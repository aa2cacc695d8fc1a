/*
 * Empty marker interface with no methods; MarkerView is an implementer.
 */
package k0.component;

public interface Overlay {
}
