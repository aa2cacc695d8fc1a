package app.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.state.LifecycleEvent;

/**
 * Binds the purchase views and sends handle through k0.rh.a.a.
 */
public final class SubscriptionPurchaseScreen extends SubscriptionPurchaseFragment implements k0.th.a, k0.th.b {
    public final k0.th.c injector4 = new k0.th.c();

    public SubscriptionPurchaseScreen() {
        new HashMap<>();
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {
        // registers this fragment for view binding while it is created
        final k0.th.c outer = k0.th.c.b;
        // The previous static value is saved and put back after super.a0, so an outer fragment
        // being created keeps its own value.
        k0.th.c.b = this.injector4;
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
        this.rootView9 = null;
        // Cleared first so h() finds no views if inflation throws.
        return this.rootView9 = inflater.inflate(R.layout.e0, container, false);
    }

    @Override
    public final void d0() {
        super.d0();

        this.rootView9 = null;
        this.recycler = null;
        this.purchaseButton = null;
        this.priceText = null;
    }

    public View rootView9;

    @Override
    public final void e(k0.th.a viewFinder) {
        // All three views must be bound before onAttached, which wires the list and the button.
        this.recycler = viewFinder.h(R.id.kz);
        this.purchaseButton = viewFinder.h(R.id.a0a);
        this.priceText = viewFinder.h(R.id.a0u);
        onAttached();
    }

    @Override
    public final <T extends View> T h(int id) {
        // Returns null once the root view is gone, for example after d0.
        return this.rootView9 == null ? null : this.rootView9.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        this.injector4.a(this);
    }

    // runs on the UI thread
    @Override
    public final void handle(final LifecycleEvent event, final Object... args) {
        k0.rh.a.a(new Runnable() {
            @Override
            public final void run() {
                SubscriptionPurchaseScreen.super.handle(event, args);
            }
        });
    }

    public static class Injector extends k0.sh.b<SubscriptionPurchaseScreen.Injector, SubscriptionPurchaseFragment> {}
}
