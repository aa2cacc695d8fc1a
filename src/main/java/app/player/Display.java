/*
 * Combines the Viewport, Surface and Renderer contracts and adds a layout getter.
 */
package app.player;

import k0.ca.i;

public interface Display extends Viewport, Surface, Renderer {

    i getLayout();
}
