// Stand-in for Material's RippleDrawableCompat (obfuscated k0.ic.a): the shape filled with the ripple colour while pressed.
package k0.ic;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class a extends Drawable {

    /** state: the shape a, whether to draw the ripple b */
    public static final class a_2 {
        public k0.kc.g a;
        public boolean b;
    }

    private final a_2 state;

    public a(a_2 state) {
        this.state = state;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.a.setTintList(tint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        // Only the pressed state turns the ripple on here; Material also counts focused and
        // hovered, and requires enabled.
        boolean pressed = false;
        for (int s : states)
            pressed |= s == android.R.attr.state_pressed;
        if (pressed == state.b)
            return false;
        state.b = pressed;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state.b) {
            state.a.setBounds(getBounds());
            state.a.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        state.a.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        state.a.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
