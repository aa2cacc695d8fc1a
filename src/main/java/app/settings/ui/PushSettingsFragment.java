/*
 * Concrete password form fragment: it inflates R.layout.d4, binds the fourteen form views
 * SettingsFormFragment works with, and posts lifecycle and dispatched events to the main thread
 * before the base class handles them. Binding follows the lifecycle order: onCreate registers this
 * fragment with its own lifecycleHelper, onCreateView sets contentView, onViewCreated has the
 * helper call onViewChanged, and onViewChanged fills the fields from contentView before calling
 * onAttached. onDestroyView releases contentView and every bound view.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushSettingsFragment extends app.settings.ui.SettingsFormFragment implements HasViews, OnViewChangedListener {
    public PushSettingsFragment() {
        new HashMap();
    }
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... areaId) {
        // The base class handles the event later on the main thread, after this method has
        // returned.
        app.thread.MainThread.post(new Runnable() {
            public final void run() {
                PushSettingsFragment.super.onLifecycleEvent(event, areaId);
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode error, final boolean replayed, final Object... data) {
        app.thread.MainThread.post(new Runnable() {
            public final void run() {
                // true replaces whatever replayed value the caller passed.
                PushSettingsFragment.super.dispatchEvent(request, event, error, true, data);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static current OnViewChangedNotifier is swapped for this fragment's helper only while super.onCreate
        // runs. The previous value is restored afterwards.
        final OnViewChangedNotifier behavior = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(behavior);
    }

    public View contentView;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset before inflating so that a failed inflate leaves lookups returning null.
        this.contentView = null;
        // Not attached to container here; the fragment framework attaches the returned view.
        this.contentView = inflater.inflate(R.layout.d4, container, false);
        return this.contentView;
    }
    @Override
    public final void onDestroyView() {
        // Base teardown runs while the views are still referenced; only then are they cleared.
        super.onDestroyView();
        this.contentView = null;
        // Every view bound in onViewChanged is released here, so base code must not touch them
        // until the next inflate and bind.
        this.submitButton = null;
        this.skipButton = null;
        this.titleText = null;
        this.logoImage = null;
        this.statusText = null;
        this.oldPasswordField = null;
        this.newPasswordField = null;
        this.newPasswordErrorIcon = null;
        this.oldPasswordErrorIcon = null;
        this.passwordConfirmField = null;
        this.confirmErrorIcon = null;
        this.hintLabel = null;
        this.forgotPasswordLink = null;
        this.rememberCheckBox = null;
    }
    @Override
    public final void onViewChanged(HasViews finder) {
        // finder is this fragment, so each lookup searches contentView; an id missing from the
        // layout leaves its field null.
        this.submitButton = finder.internalFindViewById(R.id.jo);
        this.skipButton = finder.internalFindViewById(R.id.jm);
        this.titleText = finder.internalFindViewById(R.id.jk);
        this.logoImage = finder.internalFindViewById(R.id.jj);
        this.statusText = finder.internalFindViewById(R.id.ue);
        this.oldPasswordField = finder.internalFindViewById(R.id.u4);
        this.newPasswordField = finder.internalFindViewById(R.id.u1);
        this.newPasswordErrorIcon = finder.internalFindViewById(R.id.u3);
        this.oldPasswordErrorIcon = finder.internalFindViewById(R.id.u6);
        this.passwordConfirmField = finder.internalFindViewById(R.id.s9);
        this.confirmErrorIcon = finder.internalFindViewById(R.id.sa);
        this.hintLabel = finder.internalFindViewById(R.id.uh);
        this.forgotPasswordLink = finder.internalFindViewById(R.id.uj);
        this.rememberCheckBox = finder.internalFindViewById(R.id.ui);
        // Runs only after all fourteen fields are assigned.
        this.onAttached();
    }
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // No view yet, or already destroyed: lookups give null.
        if (this.contentView == null) {
            return null;
        }
        return this.contentView.findViewById(id);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Triggers onViewChanged on the listener registered in onCreate.
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
