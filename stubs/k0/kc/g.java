// Stand-in for Material's MaterialShapeDrawable (obfuscated k0.kc.g): a rounded rectangle with a tinted fill and a stroke.
package k0.kc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class g extends Drawable implements o {

    /** drawable state: stroke colour d, stroke width j */
    public static final class b {
        public ColorStateList d;
        public float j;
        public k shape;
        public ColorStateList fill;
    }

    public final b a_4 = new b();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public g(k shape) {
        a_4.shape = shape == null ? new k() : shape;
    }

    /** initializeElevationOverlay: no elevation overlay in this stand-in. */
    public void j(Context context) {
    }

    @Override
    public void b(k shape) {
        a_4.shape = shape == null ? new k() : shape;
        invalidateSelf();
    }

    /** setCornerSize */
    public void k(float size) {
        // The shape object is changed in place, so every drawable holding it changes too; Material
        // replaces the model with a copy carrying the new size.
        a_4.shape.cornerSize = size;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        a_4.fill = tint;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        // This always invalidates and returns true; Material does so only when a state colour or
        // the tint filter changed.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        float corner = a_4.shape.cornerSize;
        if (a_4.fill != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(a_4.fill.getColorForState(getState(), a_4.fill.getDefaultColor()));
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        if (a_4.j > 0 && a_4.d != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(a_4.j);
            paint.setColor(a_4.d.getColorForState(getState(), a_4.d.getDefaultColor()));
            rect.inset(a_4.j / 2f, a_4.j / 2f);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
