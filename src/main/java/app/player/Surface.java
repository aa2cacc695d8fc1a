/*
 * Extends Renderer with a settings getter and a readiness flag.
 */
package app.player;

public interface Surface extends Renderer {

    k0.ca.a getSettings();

    boolean isReady();
}
