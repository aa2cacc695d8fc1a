/*
 * Concrete login form that binds the views of CustomerFormFragment through the AndroidAnnotations
 * notifier. onCreate registers the fragment with its own notifier, and onCreateView inflates the
 * layout and keeps its root. onViewCreated notifies listeners, which calls onViewChanged to look
 * up every view, wire the help link and then call onAttached. Lifecycle and dispatch events are
 * posted to the main thread before the base handlers run, and onDestroyView drops the root and
 * every bound view.
 */
package app.customer.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.ResultCode;
import app.order.api.Request;
import app.order.api.Screen;
import app.res.ResourceUtils;
import app.screens.OrderQuery;
import app.state.LifecycleEvent;
import ui.fragment.ControllerFragment;
import app.view.manager.ViewKeys;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewBoundFormFragment extends CustomerFormFragment implements HasViews, OnViewChangedListener {

    public View rootView16;

    /**
     * Per-fragment notifier: onCreate makes it current only around registration and restores the
     * previous notifier after super.onCreate.
     */
    public final OnViewChangedNotifier viewBinder;

    {
        viewBinder = new OnViewChangedNotifier();
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object...args) {
        // Posting defers the base handler. It runs on the main thread with whatever state and
        // views the fragment has when the runnable runs, not when the event arrived.
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                ViewBoundFormFragment.super.onLifecycleEvent(event, args);
            }
        });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent event,
            ResultCode resultCode, boolean z, Object...args) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                ViewBoundFormFragment.super.dispatchEvent(request, event, resultCode, true, args);
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Make this fragment's notifier current while the view listeners register
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // Restoring the previous notifier means later registrations outside this fragment go to
        // their own notifier again.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate;
        // Cleared before inflating so that internalFindViewById() returns null until a root view exists.
        rootView16 = null;
        // Inflated without attaching to the container (false), since the fragment framework adds
        // the returned view itself.
        inflate = layoutInflater.inflate(R.layout.bf, viewGroup, false);
        rootView16 = inflate;
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Every view reference is dropped with the view. Until the next onCreateView, internalFindViewById() returns
        // null, and so do the fields.
        rootView16 = null;
        this.primaryField = null;
        this.submitButton = null;
        this.captchaImage = null;
        this.versionLabel = null;
        this.middleField = null;
        this.secondaryField = null;
        this.helpLink = null;
        this.thumbnailView = null;
        this.firstCheckBox = null;
        this.secondCheckBox = null;
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        // Each lookup goes through internalFindViewById, so a missing id or a missing root gives
        // null rather than throwing. The casts assume the layout's widget types.
        this.primaryField = (EditText) finder.internalFindViewById(R.id.go);
        this.submitButton = (Button) finder.internalFindViewById(R.id.ge);
        this.captchaImage = (ImageView) finder.internalFindViewById(R.id.gr);
        TextView versionLabel = (TextView) finder.internalFindViewById(R.id.h1);
        ImageView thumbnailView = (ImageView) finder.internalFindViewById(R.id.gg);
        this.versionLabel = (TextView) finder.internalFindViewById(R.id.h2);
        this.middleField = (EditText) finder.internalFindViewById(R.id.gh);
        this.secondaryField = (EditText) finder.internalFindViewById(R.id.gs);
        this.helpLink = (TextView) finder.internalFindViewById(R.id.gk);
        this.thumbnailView = (ImageView) finder.internalFindViewById(R.id.gi);
        this.firstCheckBox = (CompoundButton) finder.internalFindViewById(R.id.gx);
        this.secondCheckBox = (CompoundButton) finder.internalFindViewById(R.id.gz);

        // The help link is optional: when no such view exists, no listener is set.
        if (this.helpLink != null) {
            this.helpLink.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        String title = ResourceUtils.getString(R.string.pd);

                        String label = ResourceUtils.getString(R.string.k);

                        Screen.Named viewKey = ViewKeys.forgotPassword;

                        ControllerFragment baseFragment = ViewBoundFormFragment.this;
                        Screen.Named key = baseFragment.controller.key;
                        // Opens the forgot-password screen with an OrderQuery carrying this
                        // controller's key and the strings R.string.pd and R.string.k.
                        baseFragment.showOnUiThread(viewKey, new OrderQuery(key, title, label));
                    }
                }
            );
        }

        // Runs only after every field and the help-link listener are set.
        onAttached();
    }


    @Override
    public final <T extends View> T internalFindViewById(int i) {
        View inflate;
        inflate = this.rootView16;
        if (inflate == null) {
            return null;
        }
        return inflate.findViewById(i);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Fires onViewChanged for this fragment. It relies on rootView16 already holding the root
        // inflated in onCreateView.
        this.viewBinder.notifyViewChanged(this);
    }
}
