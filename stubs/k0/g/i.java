// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl (obfuscated k0.g.i), with the fields its insets listener uses.
package k0.g;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public abstract class i extends h {
    /** the context, the action-mode view, its inset rects, the sub-decor, the status guard, and whether the guard is drawn */
    public Context k_2;
    public View v;
    public Rect r0, s0;
    public ViewGroup B;
    public View D;
    public boolean I;

    @Override
    public Context e() {
        return k_2;
    }
}
