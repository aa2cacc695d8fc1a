/*
 * Concrete utility menu fragment that posts its lifecycle, event and start-result callbacks to the
 * main thread before running the base logic. It inflates the layout, binds the views by id through
 * a ViewBinder2 injector and clears them again when the view is destroyed. Binding ends in
 * onAttached, which marks the fragment resumed so isReady can pass.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.thread.MainThread;
import app.order.api.Request;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class UtilityMenuScreen extends UtilityMenuFragment implements ViewFinder, ViewBinder {

    @Nullable
    public View rootView;
    public final ViewBinder2 injector = new ViewBinder2();

    public UtilityMenuScreen() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... values) {
        // Each callback below defers the base handler with MainThread.post, because the handlers
        // touch views.
        MainThread.post(() -> super.onLifecycleEvent(event, values));
    }

    @Override
    public final void onEvent(final LifecycleEvent event, final Object... values) {
        MainThread.post(() -> super.onEvent(event, values));
    }

    @Override
    public final void onStartResult(final ResultCode status) {
        MainThread.post(() -> super.onStartResult(status));
    }

    @Override
    public final void dispatchEvent(final Request message, final LifecycleEvent event,
            final ResultCode status, boolean ignored, final Object... values) {
        // Whatever flag the caller passes, the base call always receives true.
        MainThread.post(() -> super.dispatchEvent(message, event, status, true, values));
    }

    @Override
    public final void a0(@Nullable final Bundle savedInstanceState) {
        final ViewBinder2 outer = ViewBinder2.current;
        // The injector is made current only while the base class runs a0. The one it replaced is
        // then restored, so any nested binding keeps its own injector.
        ViewBinder2.current = injector;
        ViewBinder2.register(this);
        super.a0(savedInstanceState);
        ViewBinder2.current = outer;
    }

    @Nullable
    @Override
    public final View c0(
            final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        rootView = null;
        // Inflated without attaching to the container, and kept so findView can search it.
        return rootView = inflater.inflate(R.layout.eg, container, false);
    }

    @Override
    public final void d0() {
        super.d0();
        // The root and every bound view are cleared, so no reference to a destroyed view remains.
        rootView = null;

        recyclerView = null;
        versionLabel = null;
        presenter = null;

        depositLayout = null;
        domainLabel = null;

        logoView = null;
        supportLayout = null;
    }

    @Override
    public final void bindViews(ViewFinder source) {
        recyclerView = source.findView(R.id.a6q);
        versionLabel = source.findView(R.id.a6r);
        presenter = source.findView(R.id.a5z);

        depositLayout = source.findView(R.id.a6l);
        domainLabel = source.findView(R.id.a6k);

        logoView = source.findView(R.id.a6i);
        supportLayout = source.findView(R.id.a6h);

        // Called only after all views are bound, so resumed becomes true only once the fields are
        // set.
        onAttached();
    }

    @Override
    public final <T extends View> T findView(final int id) {
        // Returns null once the view has been destroyed or before it is created.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void l0(final View view, @Nullable final Bundle savedInstanceState) {
        // Once the view exists, the injector hands views to this screen, which leads to bindViews.
        injector.notifyViews(this);
    }

}
