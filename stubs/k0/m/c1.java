// Stand-in for androidx.appcompat.widget.ViewUtils (obfuscated k0.m.c1).
package k0.m;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class c1 {
    /** whether computeFitSystemWindows was looked up, and the method found */
    public static boolean a;
    public static Method b;

    /** API 29 helper */
    public static final class a {
        /** computeFitSystemWindows: the platform fits nothing here, so the insets stay whole */
        public static void a(View view, Rect inoutInsets, Rect outLocalInsets) {
            outLocalInsets.setEmpty();
        }
    }
}
