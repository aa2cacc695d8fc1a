/*
 * Exposes a single float opacity value for implementers to report.
 */
package app.player;

public interface Opacity {
    float getOpacity();
}
