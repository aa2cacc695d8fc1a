// Stand-in for SmartRefreshLayout (the pull-to-refresh layout the code names app.tabs.TabHost): one scrolling list, pull-down refresh and load-more at the end.
package app.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.backpress.RunnableTask;
import app.ui.util.ThrottledEvents;

/**
 * Pull-to-refresh layout around one scrolling list: a pull down from the top refreshes through
 * throttleState, reaching the end of the list loads more through throttledConsumer (RunnableTask 4).
 * Delays of the finish calls come packed in the upper 16 bits, as IconSheet computes them.
 */
public abstract class TabHost extends k0.df.h {

    /** Load-more listener; RunnableTask kind 4 emits this layout to it. */
    public ThrottledEvents.ThrottledConsumer throttledConsumer;
    /** Refresh listener (pull down). */
    public ThrottledEvents.ThrottleState throttleState;
    /** When the running refresh or load began. */
    public long shownAtMillis;
    /** The footer, when one was added as a child. */
    public k0.ef.a contentPanel;

    public boolean refreshing;
    public boolean loading;
    public boolean loadMoreEnabled;
    public boolean noMoreData;
    public boolean cancelable = true;

    public float downY;
    public boolean pulling;
    public final int touchSlop;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setConsumer(ThrottledEvents.ThrottledConsumer consumer) {
        this.throttledConsumer = consumer;
    }

    public final void setOnRefreshListener(ThrottledEvents.ThrottledConsumer consumer) {
        this.throttledConsumer = consumer;
    }

    public final void setOnLoadMore(ThrottledEvents.ThrottledConsumer consumer) {
        this.throttledConsumer = consumer;
    }

    /** Load-more is offered only while the list has rows. */
    public final void setRefreshEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** The list took its new rows: the load is over, and more can be loaded only when more is true. */
    public final void setCanLoadMore(boolean more) {
        this.noMoreData = !more;
        this.loading = false;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final void finishRefresh() {
        int delay = Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - shownAtMillis)), 300);
        scheduleAnimation(delay << 16, true, false);
    }

    /** Ends the refresh after the packed delay. */
    public final void scheduleAnimation(int packedDelay, boolean success, boolean noMore) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                if (contentPanel != null) {
                    contentPanel.n(TabHost.this, success);
                }
            }
        }, packedDelay >>> 16);
    }

    /** Ends the load after the packed delay; noMore then stops further loads (false keeps what setCanLoadMore said). */
    public final void scheduleVisibility(int packedDelay, boolean noMore) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                noMoreData |= noMore;
                if (contentPanel instanceof k0.ef.b) {
                    ((k0.ef.b) contentPanel).a(noMore);
                }
            }
        }, packedDelay >>> 16);
    }

    /** Ends refresh and load at once. */
    public final void cancel(boolean noMore) {
        refreshing = false;
        loading = false;
        noMoreData = noMore;
    }

    /** The load with no listener: ends by itself after delay ms. */
    public final void schedule(int delay, boolean success) {
        scheduleVisibility(delay << 16, false);
    }

    public final void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        shownAtMillis = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                if (throttleState != null && throttleState.consumer != null) {
                    throttleState.consumer.accept(TabHost.this);
                } else {
                    finishRefresh();
                }
            }
        });
    }

    public final void checkLoadMore() {
        View content = getContent();
        if (!loadMoreEnabled || noMoreData || loading || refreshing || content == null || throttledConsumer == null
                || content.canScrollVertically(1)) {
            return;
        }
        loading = true;
        shownAtMillis = System.currentTimeMillis();
        post(new RunnableTask(this, 4));
    }

    public final View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof k0.ef.a)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof k0.ef.b) {
            contentPanel = (k0.ef.a) child;
        } else if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a scroll towards the end reaches it; a layout asks for nothing.
                    if (dy > 0) checkLoadMore();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Header and footer stay out of sight; only the list is shown.
            child.setVisibility(child == content ? VISIBLE : GONE);
            child.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getContent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && content != null
                && !content.canScrollVertically(-1) && event.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            // A pull of at least 64dp starts the refresh.
            if (event.getY() - downY >= 64 * getResources().getDisplayMetrics().density) {
                startRefresh();
            }
        }
        return true;
    }
}
