// Stand-in for Material's AppBarLayout (com.google.android.material.appbar): a vertical bar that a CoordinatorLayout offsets.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) getLayoutParams();
            if (params.getBehavior() == null)
                params.setBehavior(new Behavior(this));
        }
    }

    /** Fully shows (or fully hides) the bar. */
    public void setExpanded(boolean expanded, boolean animate) {
        int offset = expanded ? 0 : -getHeight();
        if (animate)
            animate().translationY(offset);
        else
            setTranslationY(offset);
    }

    /** Moves the bar up and down; vertical dragging is off when the offset is pinned. */
    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {

        private final View child;
        public boolean verticalOffsetEnabled = true;

        public Behavior(View child) {
            this.child = child;
        }

        /**
         * This moves the view by translationY and ignores verticalOffsetEnabled, unlike the
         * library's behavior, which shifts the view's layout offset and only when vertical
         * offsetting is enabled.
         */
        public boolean setTopAndBottomOffset(int offset) {
            if (child.getTranslationY() == offset)
                return false;
            child.setTranslationY(offset);
            return true;
        }

        public void setVerticalOffsetEnabled(boolean enabled) {
            verticalOffsetEnabled = enabled;
        }
    }
}
