/*
 * Extends Renderer with a single getRenderer accessor returning an l.
 */
package app.player;

import k0.ca.l;

public interface Viewport extends Renderer {

    l getRenderer();
}
