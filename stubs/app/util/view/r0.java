// Stand-in for androidx.core.view.ViewPropertyAnimatorCompat (obfuscated app.util.view.r0): a view's animator.
package app.util.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class r0 {
    public final ViewPropertyAnimator animator;

    public r0(View view) {
        animator = view.animate();
    }
}
