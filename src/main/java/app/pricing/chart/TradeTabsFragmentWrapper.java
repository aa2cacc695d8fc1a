/*
 * Binds TradeTabsFragment to its inflated layout and moves its callbacks onto the main thread. The
 * view-binding hooks run in order: a0 registers this class with its own notifier, c0 inflates the
 * root view, and l0 notifies that notifier. That notification runs onViewChanged, which looks up
 * the views and calls onAttached. d0 clears the views again, and the parent checks for that in
 * onEvent.
 */
package app.pricing.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.ResultCode;
import app.order.api.Request;
import app.sort.SortPanel;
import app.state.LifecycleEvent;
import app.tabs.SafeTabLayout;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TradeTabsFragmentWrapper extends TradeTabsFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier bindingDelegate = new OnViewChangedNotifier();
    public View rootView19;

    public TradeTabsFragmentWrapper() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // Each override below posts the parent call to the main thread instead of running it on
        // the calling thread.
        app.thread.MainThread.post(() -> {
            super.onLifecycleEvent(event, args);
        });
    }

    @Override
    public final void onEvent(LifecycleEvent event, Object... args) {
        app.thread.MainThread.post(() -> {
            // The incoming event is replaced, so every call reaches the parent as REDRAW.
            super.onEvent(LifecycleEvent.REDRAW, args);
        });
    }

    @Override
    public final void onStartResult(ResultCode errorCode) {
        app.thread.MainThread.post(() -> {
            super.onStartResult(errorCode);
        });
    }

    @Override
    public final void dispatchEvent(Request entry, LifecycleEvent type, ResultCode errorCode, boolean failure, Object... args) {
        app.thread.MainThread.post(() -> {
            // The failure flag passed to the parent is always true, whatever the caller passed.
            super.dispatchEvent(entry, type, errorCode, true, args);
        });
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        // The bindingDelegate notifier is made current only while the parent runs, so the
        // registration lands on it; the previous notifier is then put back.
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(bindingDelegate);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.a0(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView19 = null;
        rootView19 = inflater.inflate(R.layout.ci, container, false);
        return rootView19;
    }

    @Override
    public final void d0() {
        // After the parent's own teardown the views are nulled, and the parent's null check on
        // leftTabs then skips onEvent.
        super.d0();
        rootView19 = null;
        titleText = null;
        leftTabs = null;
        rightTabs = null;
        tabController = null;
        pager = null;
        actionButton = null;
        menuIcon = null;
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        titleText = (TextView) finder.internalFindViewById(R.id.jk);
        leftTabs = (SafeTabLayout) finder.internalFindViewById(R.id.rm);
        rightTabs = (SafeTabLayout) finder.internalFindViewById(R.id.rn);
        tabController = (SortPanel) finder.internalFindViewById(R.id.rl);
        pager = (ViewPager2) finder.internalFindViewById(R.id.re);
        actionButton = (Button) finder.internalFindViewById(R.id.jj);
        menuIcon = (ImageView) finder.internalFindViewById(R.id.ro);
        // The view fields are all assigned before onAttached runs.
        onAttached();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null before the layout is inflated and after d0, so a lookup at either time
        // finds nothing.
        return rootView19 == null ? null : rootView19.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        // Runs after the view is created, triggering onViewChanged through the notifier registered
        // in a0.
        bindingDelegate.notifyViewChanged(this);
    }
}
