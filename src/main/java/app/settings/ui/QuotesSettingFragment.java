/*
 * Android fragment for the quotes settings screen. It inflates its layout, binds the button, text,
 * image and panel views into inherited fields, and clears them when the view is destroyed.
 * Lifecycle events, dispatched events and retries are wrapped and posted to the main thread before
 * they reach the superclass. During onCreate a per-fragment ViewBinder2 is installed as the shared
 * current notifier, and onViewCreated later injects this fragment through it. bindViews calls
 * onAttached only after every field is set.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.thread.MainThread;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.inject.ViewBinder2;

public final class QuotesSettingFragment extends OrderTypeSettingsView implements ViewFinder, ViewBinder {
    /**
     * Per-fragment notifier. It is put into ViewBinder2.current during onCreate and used in
     * onViewCreated to inject this fragment.
     */
    public final ViewBinder2 lifecycleHelper = new ViewBinder2();

    /**
     * Inflated layout root. findViewById searches it and returns null while it is unset.
     */
    public View rootView;

    public QuotesSettingFragment() {
        new HashMap<>();
    }

    /**
     * Wraps the superclass call in a Runnable handed to MainThread.post, with the event and
     * arguments captured as finals.
     */
    @Override
    public final void onLifecycleEvent(final LifecycleEvent lifecycleEvent, final Object... objectArr) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                QuotesSettingFragment.super.onLifecycleEvent(lifecycleEvent, objectArr);
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent lifecycleEvent, final ResultCode resultCode, final boolean z, final Object... objectArr) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The superclass is always called with true, whatever was passed in.
                QuotesSettingFragment.super.dispatchEvent(request, lifecycleEvent, resultCode, true, objectArr);
            }
        });
    }

    /**
     * Also reached from the primary button's click listener, which is set up in bindViews.
     */
    @Override
    public final void onRetry() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                QuotesSettingFragment.super.onRetry();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Routes view-change callbacks to this fragment's notifier while it is being created.
        ViewBinder2 previousNotifier = ViewBinder2.current;
        ViewBinder2.current = this.lifecycleHelper;
        ViewBinder2.bind(this);
        super.onCreate(bundle);
        // Restores the notifier that was current before, so the shared slot points at this
        // fragment's notifier only while superclass creation runs.
        ViewBinder2.current = previousNotifier;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is cleared before inflating, so lookups made meanwhile find nothing. The layout
        // is inflated without attaching to the container, and the fragment system adds the
        // returned view itself.
        this.rootView = null;
        View inflate = layoutInflater.inflate(R.layout.ct, viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // References to the destroyed hierarchy are dropped after superclass teardown, so later
        // findViewById calls return null.
        super.onDestroyView();
        this.rootView = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.titleText = null;
        this.iconImage = null;
        this.firstPanel = null;
        this.secondPanel = null;
        this.listContainer = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        this.primaryButton = (Button) viewFinder.findViewById(R.id.jm);
        this.secondaryButton = (Button) viewFinder.findViewById(R.id.jo);
        this.titleText = (TextView) viewFinder.findViewById(R.id.jk);
        ImageView icon = (ImageView) viewFinder.findViewById(R.id.ji);
        this.iconImage = (ImageView) viewFinder.findViewById(R.id.jj);
        this.firstPanel = (FrameLayout) viewFinder.findViewById(R.id.ss);
        this.secondPanel = (FrameLayout) viewFinder.findViewById(R.id.st);
        this.listContainer = (LinearLayout) viewFinder.findViewById(R.id.su);
        // The retry click listener is attached only when the layout contains the primary button.
        View view = this.primaryButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    QuotesSettingFragment.this.onRetry();
                }
            });
        }
        // onAttached runs only after all view fields have been assigned.
        onAttached();
    }

    @Override
    public final <T extends View> T findViewById(int i) {
        View view = this.rootView;
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.lifecycleHelper.inject(this);
    }
}
