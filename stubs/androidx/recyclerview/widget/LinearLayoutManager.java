// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: a vertical or horizontal list in its RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;
    /** mPendingScrollPosition, mPendingScrollPositionOffset, mPendingSavedState */
    public int x = -1;
    public int y = Integer.MIN_VALUE;
    public SavedState z;

    public static final class SavedState {
        public int a = -1;
    }

    public LinearLayoutManager(Context context) {
        this(RecyclerView.VERTICAL);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    @Override
    int orientation() {
        return orientation;
    }

    public final void k0() {
        requestLayout();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // When the view is laid out and clean, this scrolls at once; androidx always stores the
        // pending position and offset and requests a layout.
        if (recyclerView != null && recyclerView.isLaidOut() && !recyclerView.isLayoutRequested() && !recyclerView.dirty) {
            recyclerView.scrollToItem(position, offset);
            return;
        }
        x = position;
        y = offset;
        requestLayout();
    }

    /** findFirstVisibleItemPosition */
    public final int J0() {
        RecyclerView rv = recyclerView;
        if (rv == null) return -1;
        for (int p = 0; p < rv.getChildCount(); p++) if (visible(rv, rv.getChildAt(p))) return p;
        return -1;
    }

    /** findLastVisibleItemPosition */
    public final int K0() {
        RecyclerView rv = recyclerView;
        if (rv == null) return -1;
        for (int p = rv.getChildCount() - 1; p >= 0; p--) if (visible(rv, rv.getChildAt(p))) return p;
        return -1;
    }

    static boolean visible(RecyclerView rv, View child) {
        if (rv.vertical()) {
            int top = rv.getScrollY() + rv.getPaddingTop(), bottom = rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom();
            return child.getBottom() > top && child.getTop() < bottom;
        }
        int left = rv.getScrollX() + rv.getPaddingLeft(), right = rv.getScrollX() + rv.getWidth() - rv.getPaddingRight();
        return child.getRight() > left && child.getLeft() < right;
    }
}
