// Stand-in for androidx.core's ComplexColorCompat (the code names it app.attr.ComplexColor): a plain colour or a colour state list.
package app.attr;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

public final class ComplexColor {

    public final Shader shader;
    public final ColorStateList colorStateList;
    public int color;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int color) {
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /** A colour resource, read as a colour state list whose default colour is the plain colour. */
    public static ComplexColor fromResource(Resources resources, int id, Resources.Theme theme) {
        ColorStateList list = resources.getColorStateList(id, theme);
        return new ComplexColor(null, list, list.getDefaultColor());
    }
}
