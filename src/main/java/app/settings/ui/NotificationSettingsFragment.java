/*
 * Concrete fragment for the notification settings view. It inflates its layout, looks up its
 * widgets through its own findViewById on rootView, and hands lifecycle, dispatch and retry calls
 * to NotificationSettingsView by posting them to the main thread. During onCreate its injector is
 * made ViewBinder2.current, and the previous binder is restored afterwards. onViewCreated runs
 * that injector, and bindViews ends by calling onAttached. onDestroyView drops every view
 * reference so none outlives the inflated layout.
 */
package app.settings.ui;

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

public final class NotificationSettingsFragment extends NotificationSettingsView implements ViewFinder, ViewBinder {
    public final ViewBinder2 viewInjector = new ViewBinder2();
    public View rootView;

    public NotificationSettingsFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object ...args) {
        // Posting defers the superclass handling, so it runs on the main thread after this call
        // returns rather than inside it.
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                NotificationSettingsFragment.super.onLifecycleEvent(event, args);
            }

        });

    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode code, final boolean flag, final Object ...args) {
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                // The flag received is not forwarded; the superclass always gets true.
                NotificationSettingsFragment.super.dispatchEvent(request, event, code, true, args);
            }

        });

    }

    @Override
    public final void onRetry() {
        MainThread.post(new Runnable() {

            @Override
            public void run() {
                NotificationSettingsFragment.super.onRetry();
            }

        });

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous current binder is kept so it can be put back once super.onCreate has
        // returned.
        ViewBinder2 old = ViewBinder2.current;
        ViewBinder2.current = viewInjector;
        ViewBinder2.bind(this);
        super.onCreate(savedInstanceState);
        ViewBinder2.current = old;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;

        // attachToRoot is false because the host adds the returned view itself; the root is kept
        // so findViewById can search it.
        rootView = inflater.inflate(R.layout.dd, container, false);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Until the next bindViews these fields stay null, and onPrepare and onLifecycleEvent
        // dereference them without checks.
        rootView = null;

        primaryButton = null;
        secondaryButton = null;
        statusText = null;
        statusIcon = null;
        firstPanel = null;
        secondPanel = null;
        thirdPanel = null;
        fourthPanel = null;
        fifthPanel = null;
        sixthPanel = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        primaryButton = viewFinder.findViewById(R.id.jm);
        secondaryButton = viewFinder.findViewById(R.id.jo);
        statusText = viewFinder.findViewById(R.id.jk);
        ImageView iconView = viewFinder.findViewById(R.id.ji);
        statusIcon = viewFinder.findViewById(R.id.jj);
        firstPanel = viewFinder.findViewById(R.id.vg);
        secondPanel = viewFinder.findViewById(R.id.ve);
        thirdPanel = viewFinder.findViewById(R.id.vd);
        fourthPanel = viewFinder.findViewById(R.id.vc);
        fifthPanel = viewFinder.findViewById(R.id.vb);
        sixthPanel = viewFinder.findViewById(R.id.vh);

        // The primary button may be missing from the layout; when present, a click triggers the
        // posted onRetry.
        if (primaryButton != null) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    NotificationSettingsFragment.this.onRetry();
                }
            });
        }
        // onAttached is called only after every field has been assigned.
        onAttached();
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        View root = rootView;
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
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
