// Stand-in for androidx.viewpager2.widget.ViewPager2: pages sideways through its adapter's pages, one page a screen.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ViewPager2 extends FrameLayout {
    /** mCurrentItem, mOffscreenPageLimit, the inner RecyclerView and the registered callbacks */
    public int d;
    public int p = -1;
    public final RecyclerView j;
    public final Callbacks c = new Callbacks();
    RecyclerView.Adapter adapter;
    int scrollState;

    /** CompositeOnPageChangeCallback */
    public static final class Callbacks {
        public final ArrayList<e> a = new ArrayList<>();
    }

    /** OnPageChangeCallback under its obfuscated name: a = state changed, b = scrolled, c = selected */
    public abstract static class e {
        public void a(int state) {
        }

        public void b(int position, float offset, int offsetPixels) {
        }

        public void c(int position) {
        }
    }

    public abstract static class OnPageChangeCallback extends e {
        @Override
        public final void a(int state) {
            onPageScrollStateChanged(state);
        }

        @Override
        public final void b(int position, float offset, int offsetPixels) {
            onPageScrolled(position, offset, offsetPixels);
        }

        @Override
        public final void c(int position) {
            onPageSelected(position);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        j = new RecyclerView(context);
        j.setLayoutManager(new LinearLayoutManager(RecyclerView.HORIZONTAL));
        j.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == 0 && getWidth() > 0) {
                    setCurrentItem(Math.round(j.getScrollX() / (float) getWidth()), true);
                } else {
                    dispatchState(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int width = getWidth();
                if (width > 0) {
                    int x = j.getScrollX();
                    for (e callback : new ArrayList<>(c.a)) callback.b(x / width, (x % width) / (float) width, x % width);
                }
            }
        });
        addView(j, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        j.setAdapter(adapter);
        d = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            for (e callback : new ArrayList<>(c.a)) callback.c(0);
        }
    }

    public void c(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return d;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored here, so the page always jumps at once with scrollTo, whereas
     * ViewPager2 animates to the page when smoothScroll is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count <= 0) return;
        item = Math.max(0, Math.min(item, count - 1));
        boolean changed = item != d;
        d = item;
        j.scrollTo(item * getWidth(), 0);
        dispatchState(0);
        if (changed) {
            for (e callback : new ArrayList<>(c.a)) callback.c(item);
        }
    }

    public void d(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    void dispatchState(int state) {
        if (state == scrollState) return;
        scrollState = state;
        for (e callback : new ArrayList<>(c.a)) callback.a(state);
    }

    public void registerOnPageChangeCallback(e callback) {
        c.a.add(callback);
    }

    public void a(e callback) {
        registerOnPageChangeCallback(callback);
    }

    public void unregisterOnPageChangeCallback(e callback) {
        c.a.remove(callback);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        j.scrollTo(d * getWidth(), 0);
    }
}
