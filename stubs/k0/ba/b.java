// Stand-in for the chart library's ComponentBase (MPAndroidChart, obfuscated k0.ba.b): enabled flag, text size and colour.
package k0.ba;

import android.graphics.Color;

public abstract class b {

    /** enabled */
    public boolean a_4 = true;
    /** textColor */
    public int e_3 = Color.BLACK;
    public float textSize = k0.ja.f.c(10f);

    /** setTextSize in dp, kept within 6..24. */
    public void a(float size) {
        textSize = k0.ja.f.c(Math.max(6f, Math.min(24f, size)));
    }
}
