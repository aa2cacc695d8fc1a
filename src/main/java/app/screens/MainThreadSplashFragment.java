/*
 * Splash fragment that inflates its own layout, binds its status text through a finder, and hands
 * lifecycle, language-refresh and dispatch callbacks to the superclass on the main looper thread.
 * Views are looked up from rootView10, which is set between onCreateView and onDestroyView, so
 * findView returns null outside that window. onCreate installs lifecycleHelper as the current
 * ViewBinder2 while the superclass is created, and onViewCreated later binds that helper to this
 * fragment.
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

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.thread.MainThread;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class MainThreadSplashFragment extends SplashFragment implements ViewFinder, ViewBinder {
    public View rootView10;
    public final ViewBinder2 lifecycleHelper = new ViewBinder2();

    public MainThreadSplashFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent type, final Object... args) {
        // Calls already on the main thread run synchronously and others are queued, so the
        // superclass handler always executes on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLifecycleEvent(type, args);
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadSplashFragment.super.onLifecycleEvent(type, args);
            }
        });
    }

    @Override
    public final void onLanguageRefresh() {
        // Unlike onLifecycleEvent, this posts even when called from the main thread, so the
        // refresh runs only after the current message finishes.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadSplashFragment.super.onLanguageRefresh();
            }
        });
    }

    @Override
    public final void dispatchEvent(
            final Request entry,
            final LifecycleEvent type,
            final ResultCode reason,
            boolean async,
            final Object... args
    ) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The async argument is not forwarded; the superclass always receives true from
                // this posted task.
                MainThreadSplashFragment.super.dispatchEvent(entry, type, reason, true, args);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registers this fragment with its own binder while the superclass is created.
        ViewBinder2 previous = ViewBinder2.current;
        ViewBinder2.current = this.lifecycleHelper;
        ViewBinder2.bind(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous binder means this fragment's helper stays installed only for the
        // duration of superclass creation.
        ViewBinder2.current = previous;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
        rootView10 = null;
        rootView10 = inflater.inflate(R.layout.en, container, false);
        return rootView10;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView10 = null;
        statusText = null;
    }

    @Override
    public final void bindViews(ViewFinder finder) {
        statusText = (TextView) finder.findView(R.id.a6s);
        // onAttached runs after the lookup, so statusText is already assigned when it starts; it
        // is null if the root view was missing.
        onAttached();
    }

    @Override
    public final <T extends View> T findView(int childIdx) {
        View root = this.rootView10;
        if (root == null) {
            return null;
        }
        return root.findViewById(childIdx);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        lifecycleHelper.bindTo(this);
    }
}
