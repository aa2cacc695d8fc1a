// Stand-in for SmartRefreshLayout (obfuscated k0.df.h): its layout params and kernel types.
package k0.df;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class h extends ViewGroup implements k0.ef.e {

    public h(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** LayoutParams: a background colour a and a spinner style b. */
    public static class c extends ViewGroup.MarginLayoutParams {
        public int a;
        public k0.ff.c b;

        public c(int width, int height) {
            super(width, height);
        }
    }

    /** RefreshKernel: keeps the background colour asked for each header or footer. */
    public static class d implements k0.ef.d {
        public final Map<k0.ef.a, Integer> backgrounds = new WeakHashMap<>();

        /** requestDrawBackgroundFor */
        public void c(k0.ef.a internal, int color) {
            backgrounds.put(internal, color);
        }
    }
}
