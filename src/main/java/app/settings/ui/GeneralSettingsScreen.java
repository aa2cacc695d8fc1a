/*
 * Concrete general settings fragment: it inflates R.layout.cr, binds the header, radio group,
 * radio buttons, icons and both lists for GeneralSettingsFragment, and makes the first icon post a
 * click action. Lifecycle and dispatched events are re-posted to the main thread before the base
 * handlers see them. Binding follows the lifecycle order: onCreate registers the fragment with
 * lifecycleHelper, onCreateView keeps the inflated root in contentView, onViewCreated notifies the
 * helper, and onViewChanged resolves each id within contentView before calling onAttached.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.actions.ClickAction;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneralSettingsScreen extends GeneralSettingsFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_STATE = 0;

    public GeneralSettingsScreen() {
        new HashMap();
    }
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... areaId) {
        // The base handler runs later on the main thread with the captured arguments, not before
        // this method returns.
        app.thread.MainThread.post(new Runnable() {
            public final void run() {
                GeneralSettingsScreen.super.onLifecycleEvent(event, areaId);
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode error, final boolean replayed, final Object... data) {
        app.thread.MainThread.post(new Runnable() {
            public final void run() {
                // The caller's replayed flag is not forwarded; true is passed every time.
                GeneralSettingsScreen.super.dispatchEvent(request, event, error, true, data);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static current OnViewChangedNotifier is swapped for this fragment's helper only during super.onCreate,
        // then restored.
        final OnViewChangedNotifier behavior = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(behavior);
    }

    public View contentView;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first so that if inflation throws, internalFindViewById returns null instead of
        // searching an old view.
        this.contentView = null;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        this.contentView = inflater.inflate(R.layout.cr, container, false);
        return this.contentView;
    }
    @Override
    public final void onDestroyView() {
        // References are cleared only after the base teardown, so super.onDestroyView can still
        // reach the views.
        super.onDestroyView();
        this.contentView = null;
        this.headerText = null;
        this.sortRadioGroup = null;
        this.firstIcon = null;
        this.secondIcon = null;
        this.lastRadioButton = null;
        this.rivalRadioButton = null;
        this.queueRadioButton = null;
        this.ordersList = null;
        this.queueList = null;
    }
    @Override
    public final void onViewChanged(HasViews finder) {
        this.headerText = finder.internalFindViewById(R.id.jk);
        this.sortRadioGroup = finder.internalFindViewById(R.id.sn);
        this.firstIcon = finder.internalFindViewById(R.id.ji);
        this.secondIcon = finder.internalFindViewById(R.id.jj);
        this.lastRadioButton = finder.internalFindViewById(R.id.so);
        this.rivalRadioButton = finder.internalFindViewById(R.id.sq);
        this.queueRadioButton = finder.internalFindViewById(R.id.sp);
        this.ordersList = finder.internalFindViewById(R.id.sb);
        this.queueList = finder.internalFindViewById(R.id.sl);
        // The lookup yields null when the layout lacks this id, so the listener is set only if the
        // icon exists.
        if (this.firstIcon != null) {
            this.firstIcon.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The click action is posted to run on the main thread after this callback
                    // returns.
                    app.thread.MainThread.post(new ClickAction(GeneralSettingsScreen.this, 8));
                }
            });
        }
        // Called only after every field is assigned, so whatever it triggers sees the bound views.
        this.onAttached();
    }
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (this.contentView == null) {
            return null;
        }
        return this.contentView.findViewById(id);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Passes this fragment as the finder, so onViewChanged looks every id up in contentView.
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
