// Stand-in for Material's MaterialColors (obfuscated k0.zb.a): a colour from the view's theme attribute.
package k0.zb;

import android.util.TypedValue;
import android.view.View;

public final class a {

    private a() {
    }

    public static int a(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true))
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the attribute " + attr);
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
