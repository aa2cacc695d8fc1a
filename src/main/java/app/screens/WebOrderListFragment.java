/*
 * Order list fragment that inflates its layout, binds the tab strip and the status text through a
 * ViewBinder2, and runs the base fragment's view work on the main thread. Lifecycle and event
 * callbacks run at once when already on the main looper's thread and are posted otherwise.
 * Refreshes, dispatches, status messages and order binding are posted even from the main thread,
 * so they run after the current message. onDestroyView drops view references, which makes the base
 * class's null checks skip later work.
 */
package app.screens;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.thread.MainThread;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.tabs.SafeTabLayout;
import trading.event.DepthResponse;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class WebOrderListFragment extends OrderListFragment implements ViewFinder, ViewBinder {

    public final ViewBinder2 binder;
    public View rootView11;

    public WebOrderListFragment() {
        binder = new ViewBinder2();
        new HashMap<View, View>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... args) {
        // Checking the thread avoids a post, so on the main thread the update is done before this
        // call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLifecycleEvent(event, args);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    WebOrderListFragment.super.onLifecycleEvent(event, args);
                }
            });
        }
    }

    @Override
    public final void onEvent(final LifecycleEvent event, final Object... args) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onEvent(event, args);
        } else {
            MainThread.post(new Runnable() {
                @Override
                public final void run() {
                    WebOrderListFragment.super.onEvent(event, args);
                }
            });
        }
    }

    @Override
    public final void onLanguageRefresh() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                WebOrderListFragment.super.onLanguageRefresh();
            }
        });
    }

    @Override
    public final void onPreRefresh() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                WebOrderListFragment.super.onPreRefresh();
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request response, final LifecycleEvent event, final ResultCode status, boolean invoke, final Object... extra) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The posted call passes true for invoke, whatever value the caller gave.
                WebOrderListFragment.super.dispatchEvent(response, event, status, true, extra);
            }
        });
    }

    @Override
    public final void notifyMainPage(String message, boolean colored) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                WebOrderListFragment.super.notifyMainPage(message, colored);
            }
        });
    }

    @Override
    public final void bindOrders(final DepthResponse data) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                WebOrderListFragment.super.bindOrders(data);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This fragment's binder is the static current one only while onCreate runs; the previous
        // one is put back afterwards, so the global binder is unchanged once onCreate returns.
        ViewBinder2 preceding = ViewBinder2.current;
        ViewBinder2.current = binder;
        ViewBinder2.bindCurrent(this);

        // rebuildRows inflates every row with this inflater.
        layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");

        super.onCreate(savedInstanceState);

        ViewBinder2.current = preceding;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView11 = null;
        rootView11 = inflater.inflate(R.layout.eo, container, false);

        return rootView11;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // With these null, onEvent returns early and notifyMainPage shows nothing.
        rootView11 = null;
        orderList = null;
        statusView = null;
    }

    @Override
    public final void bindViews(ViewFinder finder) {
        // Fills the view fields the base class reads, then reports that the views are attached.
        orderList = (SafeTabLayout) finder.findViewById(R.id.a6t);
        statusView = (TextView) finder.findViewById(R.id.a6u);

        onAttached();
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        if (rootView11 == null) return null;
        return (T) rootView11.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has set rootView11, so findViewById can reach the layout.
        binder.bindTo(this);
    }

}
