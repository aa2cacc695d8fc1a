/*
 * Binds the views of SettingsBaseFragment from layout cp and runs its lifecycle and dispatch
 * handling inside Runnables passed to MainThread.post. Binding uses the AndroidAnnotations
 * notifier pattern: a0 registers this fragment with its own OnViewChangedNotifier, c0 inflates
 * rootView, and l0 fires the notifier. onViewChanged then fills the view fields through
 * internalFindViewById, which searches only rootView. d0 drops rootView and the six bound views
 * after the base class has run.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSettingFragment extends SettingsBaseFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onLifecycleEvent(LifecycleEvent lifecycleEvent, Object ... objectArray) {
        // The base handling runs inside the posted Runnable rather than directly in this call,
        // with the event and arguments captured for it.
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                SearchSettingFragment.super.onLifecycleEvent(lifecycleEvent, objectArray);
            }
        });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent lifecycleEvent, ResultCode resultCode, boolean flag, Object ... objectArray) {
        // Deferred the same way as onLifecycleEvent.
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                // The flag is always forwarded as true.
                SearchSettingFragment.super.dispatchEvent(request, lifecycleEvent, resultCode, true, objectArray);
            }
        });
    }

    @Override
    public final void a0(Bundle bundle) {
        // The static current OnViewChangedNotifier holds this fragment's notifier only while super.a0 runs, then the
        // previous value is restored. Restoring it earlier would change what super.a0 sees.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        // This runs while this.notifier is current, so the listener is registered in this
        // fragment's notifier and l0's notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.a0(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is cleared first, so if inflation throws it does not keep an old view and
        // lookups return null.
        this.rootView = null;
        this.rootView = layoutInflater.inflate(R.layout.cp, viewGroup, false);
        return this.rootView;
    }

    @Override
    public final void d0() {
        // The base class runs first, while the view fields are still set; they are cleared
        // afterwards.
        super.d0();
        this.rootView = null;
        this.titleView = null;
        this.primaryIcon = null;
        this.secondaryIcon = null;
        this.valueView = null;
        this.infoIcon = null;
        this.subtitleView = null;
    }

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // Any id missing from rootView leaves its field null; only primaryIcon is null-checked
        // before a listener is attached.
        this.titleView = (TextView)viewFinder.internalFindViewById(R.id.jk);
        this.primaryIcon = (ImageView)viewFinder.internalFindViewById(R.id.ji);
        this.secondaryIcon = (ImageView)viewFinder.internalFindViewById(R.id.jj);
        this.valueView = (TextView)viewFinder.internalFindViewById(R.id.s7);
        this.infoIcon = (ImageView)viewFinder.internalFindViewById(R.id.s3);
        this.subtitleView = (TextView)viewFinder.internalFindViewById(R.id.s5);
        View primaryIcon = this.primaryIcon;
        if (primaryIcon != null) {
            primaryIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    // Tapping the primary icon calls the controller's isActive and ignores its
                    // result.
                    SearchSettingFragment.this.controller.isActive();
                }
            });
        }
        // Called after every field is assigned and the listener is set.
        this.onAttached();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        if (view == null) {
            // Before c0 has inflated the layout, or after d0, every lookup yields null.
            return null;
        }
        return (T)view.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle bundle) {
        // Passes this fragment as the view finder, which leads to onViewChanged above.
        this.notifier.notifyViewChanged(this);
    }

    public SearchSettingFragment() {
        new HashMap<>();
    }
}
