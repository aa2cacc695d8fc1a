/*
 * Concrete fragment for the symbol settings view, built like the notification fragment: it
 * inflates its layout, looks up widgets on rootView, and reposts lifecycle, dispatch and retry
 * calls to the main thread. onCreate installs its own injector as ViewBinder2.current, loads the
 * description labels from a string array, and restores the previous binder after super.onCreate.
 * bindViews ends with onAttached, and onDestroyView clears the view fields.
 */
package app.settings.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aysonsoftware.trader.ats.R;

import app.thread.MainThread;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;

import java.util.HashMap;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class SymbolSettingsFragment extends SymbolSettingsView implements ViewFinder, ViewBinder {
    public final ViewBinder2 viewInjector = new ViewBinder2();
    public View rootView;

    public SymbolSettingsFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object ...args) {
        // Posting defers the superclass handling to the main thread, after this call returns.
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                SymbolSettingsFragment.super.onLifecycleEvent(event, args);
            }

        });

    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode code, final boolean flag, final Object ...args) {
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                // The received flag is dropped; true is always passed on.
                SymbolSettingsFragment.super.dispatchEvent(request, event, code, true, args);
            }

        });

    }

    @Override
    public final void onRetry() {
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                SymbolSettingsFragment.super.onRetry();
            }

        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewBinder2 old = ViewBinder2.current;
        ViewBinder2.current = viewInjector;
        Resources res = K().getResources();
        ViewBinder2.bind(this);
        // itemLabels must be set before SymbolSettingsView.onPrepare runs, since that method loops
        // over the array without a null check.
        itemLabels = res.getStringArray(R.array.r);
        super.onCreate(savedInstanceState);
        ViewBinder2.current = old;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        // attachToRoot is false because the returned view is added by the host; keeping it lets
        // findViewById search it.
        rootView = inflater.inflate(R.layout.d5, container, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the view fields stay null until bindViews runs again.
        rootView = null;

        primaryButton = null;
        secondaryButton = null;
        titleText = null;
        descriptionText = null;
        iconImage = null;
        recyclerList = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        primaryButton = viewFinder.findViewById(R.id.jm);
        secondaryButton = viewFinder.findViewById(R.id.jo);
        titleText = viewFinder.findViewById(R.id.jk);
        descriptionText = viewFinder.findViewById(R.id.uk);
        ImageView iconView = viewFinder.findViewById(R.id.ji);
        iconImage = viewFinder.findViewById(R.id.jj);
        recyclerList = viewFinder.findViewById(R.id.ul);

        // When the primary button exists, a click runs the posted onRetry.
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    SymbolSettingsFragment.this.onRetry();
                }
            });
        }
        // onAttached follows once every field is assigned.
        onAttached();
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        View root = rootView;
        // Without a root, before onCreateView or after onDestroyView, every lookup returns null.
        if(root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewInjector.inject(this);
    }
}
