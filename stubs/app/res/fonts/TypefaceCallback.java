// Stand-in for androidx.core's ResourcesCompat.FontCallback (the code names it app.res.fonts.TypefaceCallback): told when a font is loaded.
package app.res.fonts;

import android.graphics.Typeface;

public abstract class TypefaceCallback {

    public abstract void onTypefaceLoaded(Typeface typeface);
}
