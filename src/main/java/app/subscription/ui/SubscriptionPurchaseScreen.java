/*
 * Binds SubscriptionPurchaseFragment to layout e0 through the view-injection notifier and queues
 * handle with MainThread.post. onViewChanged binds the level list, the purchase button and the
 * amount text, then runs onAttached. d0 clears these references. ConfirmDialogAction reaches this
 * screen's controller and activity through its owner field. Injector builds the screen and passes
 * its arguments along.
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

public final class SubscriptionPurchaseScreen extends SubscriptionPurchaseFragment implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector4 = new OnViewChangedNotifier();

    public SubscriptionPurchaseScreen() {
        new HashMap<>();
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {
        // registers this fragment for view binding while it is created
        final OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(this.injector4);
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
        this.rootView9 = null;
        // Cleared first so internalFindViewById() finds no views if inflation throws.
        return this.rootView9 = inflater.inflate(R.layout.e0, container, false);
    }

    @Override
    public final void d0() {
        super.d0();

        // Drops the root and every bound view once the view is destroyed.
        this.rootView9 = null;
        this.recycler = null;
        this.purchaseButton = null;
        this.priceText = null;
    }

    public View rootView9;

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // All three views must be bound before onAttached, which uses each of them.
        this.recycler = viewFinder.internalFindViewById(R.id.kz);
        this.purchaseButton = viewFinder.internalFindViewById(R.id.a0a);
        this.priceText = viewFinder.internalFindViewById(R.id.a0u);
        onAttached();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null for every id while no root view is held.
        return this.rootView9 == null ? null : this.rootView9.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        // Calls onViewChanged on this fragment once the view from c0 exists.
        this.injector4.notifyViewChanged(this);
    }

    // runs on the UI thread
    @Override
    public final void handle(final LifecycleEvent event, final Object... args) {
        // handle is queued, so the initial REFRESH from onAttached runs only after onAttached
        // returns. The captured event and args are passed unchanged to the base version.
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                SubscriptionPurchaseScreen.super.handle(event, args);
            }
        });
    }

    public static class Injector extends org.androidannotations.api.builder.FragmentBuilder<SubscriptionPurchaseScreen.Injector, SubscriptionPurchaseFragment> {
        @Override
        public SubscriptionPurchaseFragment build() {
            // Builds the screen subclass and passes on the builder's arguments.
            SubscriptionPurchaseScreen fragment = new SubscriptionPurchaseScreen();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
