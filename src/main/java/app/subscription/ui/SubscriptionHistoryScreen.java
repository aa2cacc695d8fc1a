package app.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.state.LifecycleEvent;

/**
 * Binds the history views, and sends refresh and handle through k0.rh.a.a.
 */
public final class SubscriptionHistoryScreen extends SubscriptionHistoryFragment implements k0.th.a, k0.th.b {
    public final k0.th.c injector3 = new k0.th.c();

    public SubscriptionHistoryScreen() {
        new HashMap<>();
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {
        // registers this fragment for view binding while it is created
        final k0.th.c outer = k0.th.c.b;
        // The previous static value is saved and put back after super.a0, so an outer fragment
        // being created keeps its own value.
        k0.th.c.b = this.injector3;
        k0.th.c.b(this);

        super.a0(savedInstanceState);
        k0.th.c.b = outer;
    }

    @Override
    public final View c0
            (
                    final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState
            ) {
        this.rootView8 = null;
        // Cleared first so h() finds no views if inflation throws.
        return this.rootView8 = inflater.inflate(R.layout.dy, container, false);
    }

    @Override
    public final void d0() {
        super.d0();

        this.rootView8 = null;
        this.listView = null;
        this.stateView = null;
    }

    public View rootView8;

    @Override
    public final void e(k0.th.a viewFinder) {
        // Both views must be bound before onAttached, which sets up the list and the state view.
        this.listView = viewFinder.h(R.id.k6);
        this.stateView = viewFinder.h(R.id.k5);
        onAttached();
    }

    @Override
    public final <T extends View> T h(int id) {
        // Returns null once the root view is gone, for example after d0.
        return this.rootView8 == null ? null : this.rootView8.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        this.injector3.a(this);
    }

    // runs on the UI thread
    @Override
    public final void refresh() {
        k0.rh.a.a(new Runnable() {
            @Override
            public final void run() {
                // The parent checks stateView for null, so this also works after the views are
                // released.
                SubscriptionHistoryScreen.super.refresh();
            }
        });
    }

    // runs on the UI thread
    @Override
    public final void handle(final LifecycleEvent event, final Object... args) {
        k0.rh.a.a(new Runnable() {
            @Override
            public final void run() {
                SubscriptionHistoryScreen.super.handle(event, args);
            }
        });
    }

    public static class Injector extends k0.sh.b<SubscriptionHistoryScreen.Injector, SubscriptionHistoryFragment> {}
}
