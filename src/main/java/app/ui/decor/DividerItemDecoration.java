/*
 * Draws a divider drawable below RecyclerView rows and reserves matching space under each row. The
 * Context constructor loads a drawable resource with no tint; the other tints the drawable after
 * mutate() when given a non-zero color. The last attached child gets a divider only when drawLast
 * is true.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;


/**
 * Draws a Divider between cells.
 */
public final class DividerItemDecoration extends RecyclerView.k {

    public final boolean drawLast;
    public final Drawable divider;

    public DividerItemDecoration(Context context, boolean drawLast) {
        this(context.getDrawable(R.drawable.c4), 0, drawLast);
    }

    public DividerItemDecoration(final Drawable divider, final int dividerColorId, final boolean drawLast) {
        this.drawLast = drawLast;

        this.divider = divider;
        if (divider != null && dividerColorId != 0) {
            // mutate() keeps the color filter from reaching other drawables that share the same
            // loaded state.
            divider.mutate().setColorFilter(dividerColorId, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public final void c(Rect outRect, View view) {
        if (divider != null) {
            // Only the bottom offset is set, equal to the drawable's intrinsic height.
            outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
        }
    }

    @Override
    public final void d(Canvas c, RecyclerView parent) {
        if (divider != null) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int dividerHeight = divider == null ? 0 : divider.getIntrinsicHeight();
            final int childCount = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // The first child holding a view with id fy stops drawing for itself and every
                // child after it.
                if (child == null || child.findViewById(R.id.fy) != null) {
                    break;
                }
                final RecyclerView.m params = (RecyclerView.m) child.getLayoutParams();
                // Each divider starts at the child's bottom plus its bottom margin and is as tall
                // as the intrinsic height.
                final int _top = child.getBottom() + params.bottomMargin;

                divider.setBounds(left, _top, right, _top + dividerHeight);
                divider.draw(c);
            }
        }

    }
}
