/*
 * Binds layout R.layout.d_ onto the search input, clear button and list fields inherited from
 * LotSettingFragment, and hands its callbacks to the main thread. onCreate makes viewHelper the
 * current notifier and registers this fragment. onCreateView inflates and keeps the root.
 * onViewCreated fires the notifier, so onViewChanged looks the views up and calls onAttached. The
 * clear action is posted as a DeferredTask, and invokeSuperT0 is a static entry point to the
 * superclass's clear handling.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.ui.picker.DeferredTask;
import app.ui.widget.FixedRecyclerView;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Associated XML: {@code R.layout.d_}.
 */
public final class PasswordFragment extends LotSettingFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of the inflated layout and the only place internalFindViewById searches. It is null
     * outside the view's lifetime.
     */
    public View rootView26;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    public PasswordFragment() {
        new HashMap<>();
    }


    /**
     * The superclass handler runs through MainThread.post, so its view work is done from the main
     * thread.
     */
    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... argv) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {

                PasswordFragment.super.onLifecycleEvent(event, argv);

            }
        });
    }

    /**
     * Handed to the main thread in the same way as onLifecycleEvent.
     */
    @Override
    public final void dispatchEvent(Request request, LifecycleEvent event, ResultCode code, boolean status, Object... argv) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {

                PasswordFragment.super.dispatchEvent(request, event, code, true, argv);

            }
        });
    }


    @Override
    public final void onClearClicked() {
        // The clear click is not handled inline; a DeferredTask for this fragment is posted to the
        // main thread.
        app.thread.MainThread.post(new DeferredTask(this, 4));
    }

    // static bridge so the posted task can reach the superclass implementation
    public static void invokeSuperT0(PasswordFragment fragment) {
        fragment.superOnClearClicked();
    }

    /**
     * super.onClearClicked can only be called from an instance method of this class, so the static
     * invokeSuperT0 goes through this private wrapper.
     */
    private void superOnClearClicked() {
        super.onClearClicked();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The current OnViewChangedNotifier is swapped to this fragment's helper only for the duration of
        // super.onCreate. The previous value is put back afterwards so an outer holder is kept.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registered while viewHelper is current, so the listener goes to this fragment's own
        // helper.
        OnViewChangedNotifier.registerOnViewChangedListener(PasswordFragment.this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so a lookup during inflation cannot return a view from an earlier layout.
        this.rootView26 = null;

        return this.rootView26 = inflater.inflate(R.layout.d_, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The superclass runs first; the three bound views are nulled after it, so the next bind
        // starts from scratch.
        super.onDestroyView();

        this.rootView26 = null;

        this.searchInput = null;

        this.clearButton = null;

        this.listDecorator = null;
    }

    /**
     * Unlike the other bound screens, this method sets no click listeners. Ids missing from the
     * layout leave their fields null, and onAttached runs after all three are assigned.
     */
    @Override
    public final void onViewChanged(HasViews views) {
        this.searchInput = (EditText) views.internalFindViewById(R.id.v2);
        this.clearButton = (TextView) views.internalFindViewById(R.id.v1);
        this.listDecorator = (FixedRecyclerView) views.internalFindViewById(R.id.v7);

        // Настраиваем все View после привязки
        onAttached();
    }

    /**
     * Returns null while there is no root view.
     */
    @Override
    public final <T extends View> T internalFindViewById(int viewId) {

        if (this.rootView26 == null) {
            return null;
        }
        return this.rootView26.findViewById(viewId);
    }

    /**
     * Sent once the root exists, so the bindings in onViewChanged come from the inflated layout.
     */
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        viewHelper.notifyViewChanged(PasswordFragment.this);
    }

}
