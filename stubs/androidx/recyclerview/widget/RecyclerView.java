// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx recyclerview), serving its real and obfuscated member
// names: lays its adapter's rows out in a scrolling list or grid, recycles their holders and follows data-change notices.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    /** the adapter, the layout manager (mLayout), the recycler (mRecycler) and mHasFixedSize */
    Adapter adapter;
    public LayoutManager n;
    public final s c_3 = new s();
    public boolean t_2;
    final ArrayList<k> decorations = new ArrayList<>();
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final Adapter.Observer observer = this::onAdapterChanged;
    boolean dirty, populating;
    int scrollState;
    final OverScroller scroller;
    final int touchSlop, minFling, maxFling;
    VelocityTracker velocity;
    float lastX, lastY;
    boolean dragging;
    int contentWidth, contentHeight;

    public RecyclerView(Context context) {
        this(context, null, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        // The old adapter's holders are dropped, not pooled: a new adapter starts with an empty pool.
        holders.clear();
        c_3.pool.scrap.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(observer);
            adapter.onAttachedToRecyclerView(this);
            adapter.r(this);
        }
        scrollTo(0, 0);
        onAdapterChanged(0, -1);
    }

    public final void j0(Adapter adapter) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (n != null) n.recyclerView = null;
        n = layout;
        // A manager already attached to another RecyclerView is simply taken over, unlike
        // androidx, which throws IllegalArgumentException.
        if (layout != null) layout.recyclerView = this;
        requestLayout();
    }

    public final void l0(LayoutManager layout) {
        setLayoutManager(layout);
    }

    public LayoutManager getLayoutManager() {
        return n;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Nothing in this stub reads the flag, whereas androidx uses it to avoid requesting a
        // layout of the whole view on item changes.
        t_2 = hasFixedSize;
    }

    public void addItemDecoration(k decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public final void j(k decoration) {
        addItemDecoration(decoration);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public final void k(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** findViewHolderForAdapterPosition: the bound holder for the position, or null */
    public final ViewHolder H(int position) {
        // Every position keeps a bound holder here, so this finds rows far off screen too, where
        // androidx returns null for positions that are not laid out.
        if (dirty || position < 0 || position >= holders.size()) return null;
        return holders.get(position);
    }

    public void scrollToPosition(int position) {
        // The row is put at the top here; androidx's scrollToPosition only scrolls as far as
        // needed to bring it into view.
        if (n instanceof LinearLayoutManager) {
            ((LinearLayoutManager) n).scrollToPositionWithOffset(position, 0);
        } else {
            // Also reached with no layout manager, where androidx only logs an error and does
            // nothing.
            scrollToItem(position, 0);
        }
    }

    public final void i0(int position) {
        scrollToPosition(position);
    }

    // ---- rows ----

    void onAdapterChanged(int start, int count) {
        if (count >= 0 && !dirty) {
            for (int p = start; p < start + count && p < holders.size(); p++) {
                ViewHolder holder = holders.get(p);
                if (holder.itemViewType == adapter.getItemViewType(p)) adapter.bindViewHolder(holder, p);
                else dirty = true;
            }
            if (!dirty) {
                requestLayout();
                return;
            }
        }
        dirty = true;
        if (populating) {
            post(this::populate);
        } else {
            populate();
        }
    }

    /** Makes one bound holder per adapter position, reusing the attached ones and the pool by view type. */
    void populate() {
        if (populating || !dirty) return;
        populating = true;
        try {
            dirty = false;
            int count = adapter == null ? 0 : adapter.getItemCount();
            ArrayList<ViewHolder> old = new ArrayList<>(holders);
            holders.clear();
            ViewHolder[] kept = new ViewHolder[count];
            for (int p = 0; p < count && p < old.size(); p++) {
                if (old.get(p).itemViewType == adapter.getItemViewType(p)) {
                    kept[p] = old.get(p);
                    old.set(p, null);
                }
            }
            for (ViewHolder holder : old) if (holder != null) c_3.pool.put(holder);
            removeAllViewsInLayout();
            // Every adapter position is created, bound and added as a child at once, so child
            // index equals adapter position; androidx binds only the rows in view plus a small
            // cache.
            for (int p = 0; p < count; p++) {
                ViewHolder holder = kept[p];
                if (holder == null) {
                    int type = adapter.getItemViewType(p);
                    holder = c_3.pool.get(type);
                    if (holder == null) holder = adapter.createViewHolder(this, type);
                }
                holders.add(holder);
                adapter.bindViewHolder(holder, p);
                View view = holder.itemView;
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                addViewInLayout(view, -1, lp instanceof m ? lp : lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp), true);
            }
        } finally {
            populating = false;
        }
        requestLayout();
        invalidate();
    }

    boolean vertical() {
        return n == null || n.orientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dirty) populate();
        boolean vertical = vertical();
        int span = n == null ? 1 : n.spanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
        int cell = span > 1 && crossMode != MeasureSpec.UNSPECIFIED ? crossAvail / span : crossAvail;
        Rect insets = new Rect();
        int main = 0, cross = 0, line = 0, lineCross = 0;
        for (int p = 0; p < getChildCount(); p++) {
            View child = getChildAt(p);
            m lp = (m) child.getLayoutParams();
            insets.setEmpty();
            for (k decoration : decorations) {
                Rect r = new Rect();
                decoration.c(r, child);
                insets.left += r.left;
                insets.top += r.top;
                insets.right += r.right;
                insets.bottom += r.bottom;
            }
            lp.decorInsets.set(insets);
            int hUsed = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int vUsed = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED
                    : span > 1 || crossMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            // a row filling the scroll direction gets the viewport's size when there is one
            int mainSpec = vertical ? heightSpec : widthSpec;
            int viewport = MeasureSpec.getSize(mainSpec) - (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
            boolean fill = (vertical ? lp.height : lp.width) == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
            int free = fill ? MeasureSpec.makeMeasureSpec(Math.max(0, viewport), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int mainSize = fill ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            if (vertical) {
                child.measure(getChildMeasureSpec(cellSpec, hUsed, lp.width), getChildMeasureSpec(free, vUsed,
                        lp.height == LayoutParams.MATCH_PARENT ? mainSize : lp.height));
            } else {
                child.measure(getChildMeasureSpec(free, hUsed, lp.width == LayoutParams.MATCH_PARENT ? mainSize : lp.width),
                        getChildMeasureSpec(cellSpec, vUsed, lp.height));
            }
            int childMain = vertical ? child.getMeasuredHeight() + vUsed : child.getMeasuredWidth() + hUsed;
            int childCross = vertical ? child.getMeasuredWidth() + hUsed : child.getMeasuredHeight() + vUsed;
            line = Math.max(line, childMain);
            lineCross += childCross;
            if ((p + 1) % span == 0 || p == getChildCount() - 1) {
                main += line;
                cross = Math.max(cross, lineCross);
                line = 0;
                lineCross = 0;
            }
        }
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        if (vertical) {
            contentHeight = main;
            contentWidth = cross;
            setMeasuredDimension(resolveSize(cross + crossPad, widthSpec), resolveSize(main + mainPad, heightSpec));
        } else {
            contentWidth = main;
            contentHeight = cross;
            setMeasuredDimension(resolveSize(main + mainPad, widthSpec), resolveSize(cross + crossPad, heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int span = n == null ? 1 : n.spanCount();
        int cell = span > 1 ? (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / span : 0;
        int mainPos = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int p = 0; p < getChildCount(); p++) {
            View child = getChildAt(p);
            m lp = (m) child.getLayoutParams();
            Rect in = lp.decorInsets;
            int crossPos = (vertical ? getPaddingLeft() : getPaddingTop()) + (p % span) * cell;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (vertical) {
                int x = crossPos + lp.leftMargin + in.left, y = mainPos + lp.topMargin + in.top;
                child.layout(x, y, x + w, y + h);
                line = Math.max(line, h + lp.topMargin + lp.bottomMargin + in.top + in.bottom);
            } else {
                int x = mainPos + lp.leftMargin + in.left, y = crossPos + lp.topMargin + in.top;
                child.layout(x, y, x + w, y + h);
                line = Math.max(line, w + lp.leftMargin + lp.rightMargin + in.left + in.right);
            }
            if ((p + 1) % span == 0) {
                mainPos += line;
                line = 0;
            }
        }
        if (n instanceof LinearLayoutManager && ((LinearLayoutManager) n).x >= 0) {
            LinearLayoutManager layout = (LinearLayoutManager) n;
            int position = layout.x, offset = layout.y == Integer.MIN_VALUE ? 0 : layout.y;
            layout.x = -1;
            layout.y = Integer.MIN_VALUE;
            scrollToItem(position, offset);
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
    }

    void scrollToItem(int position, int offset) {
        if (position < 0 || position >= getChildCount()) return;
        View child = getChildAt(position);
        m lp = (m) child.getLayoutParams();
        if (vertical()) scrollTo(0, child.getTop() - lp.topMargin - lp.decorInsets.top - getPaddingTop() - offset);
        else scrollTo(child.getLeft() - lp.leftMargin - lp.decorInsets.left - getPaddingLeft() - offset, 0);
    }

    int maxScrollX() {
        return vertical() ? 0 : Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    int maxScrollY() {
        return vertical() ? Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight()) : 0;
    }

    /**
     * Scrolls the view itself, clamped to the content and telling the scroll listeners; androidx's
     * RecyclerView does not support scrollTo and only logs a warning.
     */
    @Override
    public void scrollTo(int x, int y) {
        int oldX = getScrollX(), oldY = getScrollY();
        x = Math.max(0, Math.min(x, maxScrollX()));
        y = Math.max(0, Math.min(y, maxScrollY()));
        super.scrollTo(x, y);
        if (x != oldX || y != oldY) {
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrolled(this, x - oldX, y - oldY);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScrollY();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction < 0 ? getScrollX() > 0 : getScrollX() < maxScrollX();
    }

    void setScrollState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) listener.onScrollStateChanged(this, state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            dragging = !scroller.isFinished();
            scroller.forceFinished(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float d = vertical() ? event.getY() - lastY : event.getX() - lastX;
            if (Math.abs(d) > touchSlop && (vertical() ? maxScrollY() : maxScrollX()) > 0) {
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                setScrollState(1);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(event);
                    return true;
                }
                scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000, maxFling);
                int vx = vertical() ? 0 : (int) -velocity.getXVelocity(), vy = vertical() ? (int) -velocity.getYVelocity() : 0;
                velocity.recycle();
                velocity = null;
                if (dragging && Math.max(Math.abs(vx), Math.abs(vy)) > minFling) {
                    scroller.fling(getScrollX(), getScrollY(), vx, vy, 0, maxScrollX(), 0, maxScrollY());
                    setScrollState(2);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(0);
                }
                dragging = false;
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == 2) {
            setScrollState(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (k decoration : decorations) decoration.d(canvas, this);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Rows default to full width and wrapped height, with or without a layout manager;
        // androidx asks the layout manager and throws without one, and LinearLayoutManager gives
        // wrap content both ways.
        return new m(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new m(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof MarginLayoutParams ? new m((MarginLayoutParams) lp) : new m(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof m;
    }

    // ---- inner types ----

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /**
         * Both positions are the one last bound, or -1 once pooled; androidx can tell them apart
         * while updates are pending.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        interface Observer {
            void onChanged(int start, int count);
        }

        final ArrayList<Observer> observers = new ArrayList<>();
        boolean hasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // No check here, unlike androidx, which throws IllegalStateException when this is
            // called while observers are registered.
            this.hasStableIds = hasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            onBindViewHolder(holder, position);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        /** onAttachedToRecyclerView under its obfuscated name; both are called */
        public void r(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            for (Observer observer : new ArrayList<>(observers)) observer.onChanged(0, -1);
        }

        public final void g() {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            for (Observer observer : new ArrayList<>(observers)) observer.onChanged(position, 1);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            // Any removal rebuilds every row as a full data-set change, where androidx dispatches
            // the removed range itself.
            notifyDataSetChanged();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int orientation() {
            return VERTICAL;
        }

        int spanCount() {
            return 1;
        }

        public void requestLayout() {
            if (recyclerView != null) recyclerView.requestLayout();
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect decorInsets = new Rect();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** LayoutParams under its obfuscated name; every row gets this class */
    public static class m extends LayoutParams {
        public m(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public m(int width, int height) {
            super(width, height);
        }

        public m(MarginLayoutParams source) {
            super(source);
        }

        public m(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** ItemDecoration: c = getItemOffsets, d = onDraw */
    public abstract static class k {
        public void c(Rect outRect, View view) {
            outRect.set(0, 0, 0, 0);
        }

        public void d(Canvas canvas, RecyclerView parent) {
        }
    }

    /** Recycler: e = requested cache size, m() = updateViewCacheSize, c() = getRecycledViewPool */
    public static final class s {
        public int e = 2;
        final RecycledViewPool pool = new RecycledViewPool();

        public final void m() {
            pool.cacheSize = e;
        }

        public final RecycledViewPool c() {
            return pool;
        }
    }

    public static final class RecycledViewPool {
        final SparseArray<ArrayList<ViewHolder>> scrap = new SparseArray<>();
        final SparseIntArray max = new SparseIntArray();
        int cacheSize = 2;

        /** setMaxRecycledViews */
        public final void b(int viewType, int count) {
            max.put(viewType, count);
            ArrayList<ViewHolder> list = scrap.get(viewType);
            while (list != null && list.size() > count) list.remove(list.size() - 1);
        }

        void put(ViewHolder holder) {
            ArrayList<ViewHolder> list = scrap.get(holder.itemViewType);
            if (list == null) scrap.put(holder.itemViewType, list = new ArrayList<>());
            holder.position = -1;
            // A type's pool holds its max (5 by default, as in androidx) plus the recycler's cache
            // size, where androidx keeps cached views apart from the pool.
            if (list.size() < max.get(holder.itemViewType, 5) + cacheSize) list.add(holder);
        }

        ViewHolder get(int viewType) {
            ArrayList<ViewHolder> list = scrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
