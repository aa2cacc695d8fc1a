/*
 * Common state for chart components: enabled flag, offsets, text size and color; setTextSize
 * clamps its input to 6..24 before passing it through k0.ja.f.c.
 */
package k0.component;

import android.graphics.Color;


public abstract class ComponentBase {

    public boolean enabled = true;

    public float xOffset;

    public float yOffset;

    public float textSize;

    public int textColor;

    public final void setTextSize(float size) {
        if (size > 24f) {
            size = 24f;
        }

        if (size < 6f) {
            size = 6f;
        }

        this.textSize = k0.ja.f.c(size);
    }

    public ComponentBase() {
        this.xOffset = 5f;
        this.yOffset = 5f;
        this.textSize = k0.ja.f.c(10f);
        this.textColor = Color.BLACK;
    }
}
