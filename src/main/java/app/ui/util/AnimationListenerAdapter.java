/*
 * Empty animation listener base: subclasses override start and end as needed, while repeat is
 * final and always ignored.
 */
package app.ui.util;

import android.view.animation.Animation;

public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
        // will override
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // will override
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Not used
    }
}
