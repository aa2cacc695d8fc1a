/*
 * A component with fixed label text, right alignment and a text size from 8 via k0.ja.f.c.
 */
package k0.component;

import android.graphics.Paint;


public class Description extends ComponentBase {

    public final String text = "Description Label";
    public final Paint.Align textAlign = Paint.Align.RIGHT;

    public Description() {
        textSize = k0.ja.f.c(8f);
    }
}
