/*
 * Extends Opacity with rate, scale and state getters and a request factory.
 */
package app.player;

import k0.ba.j;

/**
 * Every Display reaches these methods through both Surface and Viewport, which each extend
 * Renderer.
 */
public interface Renderer extends Opacity {

    float getRate();

    float getScale();

    k0.ca.d getState();

    k0.ja.e createRequest(j.a request);
}
