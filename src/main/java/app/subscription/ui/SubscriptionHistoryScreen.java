/*
 * Binds SubscriptionHistoryFragment to layout dy through the view-injection notifier. It also
 * queues handle and refresh with MainThread.post, so both can be called from any thread.
 * onViewChanged binds the list and the state sheet and then runs onAttached. d0 clears these
 * references, and the base class's null checks on stateView depend on that.
 */
package app.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.state.LifecycleEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionHistoryScreen extends SubscriptionHistoryFragment implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector3 = new OnViewChangedNotifier();

    public SubscriptionHistoryScreen() {
        new HashMap<>();
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {
        // registers this fragment for view binding while it is created
        final OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(this.injector3);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.a0(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(outer);
    }

    @Override
    public final View c0
            (
                    final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState
            ) {
        this.rootView8 = null;
        // Cleared first so internalFindViewById() finds no views if inflation throws.
        return this.rootView8 = inflater.inflate(R.layout.dy, container, false);
    }

    @Override
    public final void d0() {
        super.d0();

        // With stateView cleared, refresh and the footer update in handle do nothing after the
        // view is gone.
        this.rootView8 = null;
        this.listView = null;
        this.stateView = null;
    }

    public View rootView8;

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // Both views must be bound before onAttached, which uses each of them.
        this.listView = viewFinder.internalFindViewById(R.id.k6);
        this.stateView = viewFinder.internalFindViewById(R.id.k5);
        onAttached();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null for every id while no root view is held.
        return this.rootView8 == null ? null : this.rootView8.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        // Calls onViewChanged on this fragment once the view from c0 exists.
        this.injector3.notifyViewChanged(this);
    }

    // runs on the UI thread
    @Override
    public final void refresh() {
        // Because the call is posted, it returns before the indicator is finished. The anonymous
        // Runnable reaches the fragment's own version through the qualified super call.
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                SubscriptionHistoryScreen.super.refresh();
            }
        });
    }

    // runs on the UI thread
    @Override
    public final void handle(final LifecycleEvent event, final Object... args) {
        // The event and args are captured for the queued call. Calls made from onAttached
        // therefore take effect only after it returns, and in the order they were posted.
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                SubscriptionHistoryScreen.super.handle(event, args);
            }
        });
    }

    public static class Injector extends org.androidannotations.api.builder.FragmentBuilder<SubscriptionHistoryScreen.Injector, SubscriptionHistoryFragment> {
        @Override
        public SubscriptionHistoryFragment build() {
            // Builds the screen subclass and passes on the builder's arguments.
            SubscriptionHistoryScreen fragment = new SubscriptionHistoryScreen();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
