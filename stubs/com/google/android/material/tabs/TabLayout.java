// Stand-in for Material's TabLayout (com.google.android.material.tabs.TabLayout): a scrollable strip of tabs with a selection indicator.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    public static final Pool tabPool = new Pool();

    public final ArrayList<Tab> tabs = new ArrayList<>();
    public Tab selectedTab;
    protected int normalTextColor = Color.GRAY;
    protected int selectedTextColor = Color.BLACK;
    protected int indicatorColor = Color.BLACK;
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    protected Tab createTab() {
        return new Tab();
    }

    public Tab newTab() {
        Tab tab = tabPool.acquire();
        if (tab == null)
            tab = createTab();
        tab.parent = this;
        tab.tabView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab, boolean setSelected) {
        // This takes the tab over from any layout, unlike the library, which throws when the tab's
        // parent is not this layout.
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tab.updateView();
        if (setSelected)
            selectTab(tab, true);
    }

    public Tab getTab(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /** Removes the tab's view at the index; the caller drops the tab itself from tabs. */
    public void removeTab(int index) {
        // Only the view goes here; the library's removeTabAt also drops the tab from the list,
        // renumbers the later positions, recycles it into the pool and selects a neighbour when it
        // was selected.
        if (index >= 0 && index < strip.getChildCount())
            strip.removeViewAt(index);
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        if (tab == selectedTab) {
            if (tab != null)
                onTabReselected(tab);
            return;
        }
        // No unselected callback fires for the previous tab, unlike the library, which dispatches
        // one before the new selection.
        selectedTab = tab;
        refreshTabs();
        if (tab == null)
            return;
        if (updateIndicator && tab.tabView != null)
            post(() -> smoothScrollTo(Math.max(0, tab.tabView.getLeft() - (getWidth() - tab.tabView.getWidth()) / 2), 0));
        onTabSelected(tab);
    }

    protected void onTabSelected(Tab tab) {
    }

    protected void onTabReselected(Tab tab) {
    }

    protected void refreshTabs() {
        for (Tab tab : tabs)
            tab.updateView();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View view = selectedTab == null ? null : selectedTab.tabView;
        if (view == null || view.getParent() != strip)
            return;
        indicatorPaint.setColor(indicatorColor);
        float height = 2f * getResources().getDisplayMetrics().density;
        float left = strip.getLeft() + view.getLeft(), right = strip.getLeft() + view.getRight();
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    public static class Tab {

        public TabLayout parent;
        public View tabView;
        public Object item;
        public Drawable icon;
        public CharSequence text;
        public int position = -1;
        /** custom view shown in place of the text */
        public View view;

        public void select() {
            // An unattached tab does nothing here, where the library throws instead.
            if (parent != null)
                parent.selectTab(this, true);
        }

        public void updateView() {
            if (tabView instanceof TabView)
                ((TabView) tabView).update();
        }
    }

    /** Shows a tab's custom view, or its icon and text; a click selects the tab. */
    static final class TabView extends FrameLayout {

        private final Tab tab;
        private final TextView textView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            textView.setPadding(pad, 0, pad, 0);
            setOnClickListener(v -> tab.select());
        }

        void update() {
            View content = tab.view != null ? tab.view : textView;
            if (content.getParent() != this) {
                removeAllViews();
                if (content.getParent() instanceof ViewGroup)
                    ((ViewGroup) content.getParent()).removeView(content);
                addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            boolean selected = tab.parent != null && tab.parent.selectedTab == tab;
            setSelected(selected);
            if (content == textView) {
                textView.setText(tab.text);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, tab.icon, null, null);
                if (tab.parent != null)
                    textView.setTextColor(selected ? tab.parent.selectedTextColor : tab.parent.normalTextColor);
            }
        }
    }

    /** Recycles removed tabs. */
    public static final class Pool {

        private final ArrayDeque<Tab> free = new ArrayDeque<>();

        public synchronized Tab acquire() {
            return free.poll();
        }

        public synchronized void release(Tab tab) {
            // A tab that is already in the pool is pushed again, unlike the library's pool, which
            // throws.
            if (tab != null && free.size() < 16)
                free.push(tab);
        }
    }
}
