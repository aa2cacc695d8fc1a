/*
 * Binds the views of layout R.layout.cq onto the dialog fields inherited from
 * SettingsDialogFragment, and hands its callbacks to the main thread. onCreate makes viewHelper
 * the current notifier and registers this fragment as a listener. onCreateView inflates and keeps
 * the root. onViewCreated then fires viewHelper, which calls onViewChanged. That method looks each
 * view up through internalFindViewById, wires the confirm click to submit and calls onAttached.
 * onDestroyView drops the root and every bound view, so nothing from a torn-down layout stays
 * referenced.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.ui.controls.ButtonGroupView;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Settings dialog fragment that binds its views.
 *
 * Associated XML: {@code R.layout.cq}.
 */
public final class ConfirmFragment extends SettingsDialogFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of the inflated layout and the only place internalFindViewById searches. It is null
     * before onCreateView and after onDestroyView.
     */
    public View rootView27;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    public ConfirmFragment() {
        new HashMap<>();
    }


    /**
     * The superclass handler is passed to app.thread.MainThread.post rather than called inline, so
     * its view updates are made from the main thread whatever thread raised the event.
     */
    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... argv) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {

                ConfirmFragment.super.onLifecycleEvent(event, argv);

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

                ConfirmFragment.super.dispatchEvent(request, event, code, true, argv);

            }
        });
    }


    /**
     * The confirm button's click arrives here. SettingsDialogFragment.submit runs through
     * MainThread.post, like the lifecycle callbacks.
     */
    @Override
    public final void submit() {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {

                ConfirmFragment.super.submit();

            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The current OnViewChangedNotifier is swapped to this fragment's helper only around
        // super.onCreate. The outer value is restored afterwards.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registration happens while viewHelper is the current notifier, so this fragment is added
        // to its own helper and not to whatever notifier was current outside.
        OnViewChangedNotifier.registerOnViewChangedListener(ConfirmFragment.this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The old root is cleared first, so a lookup made while inflation is in progress gets null
        // instead of a view from an earlier layout.
        this.rootView27 = null;

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return this.rootView27 = inflater.inflate(R.layout.cq, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The superclass runs first, while the fields are still set. Every bound view is then
        // nulled, so the next onViewChanged binds fresh ones.
        super.onDestroyView();

        this.rootView27 = null;

        this.confirmButton = null;

        this.cancelButton = null;

        this.messageView = null;

        this.iconView = null;

        this.optionsView = null;
    }

    /**
     * Any id missing from the layout leaves its field null. The confirm click listener is attached
     * only when the button was found, and onAttached runs last, once every field is assigned.
     */
    @Override
    public final void onViewChanged(HasViews views) {
        this.confirmButton = (Button) views.internalFindViewById(R.id.jm);
        this.cancelButton = (Button) views.internalFindViewById(R.id.jo);
        this.messageView = (TextView) views.internalFindViewById(R.id.jk);
        ImageView backIcon = (ImageView) views.internalFindViewById(R.id.ji);
        this.iconView = (ImageView) views.internalFindViewById(R.id.jj);
        this.optionsView = (ButtonGroupView) views.internalFindViewById(R.id.w9);
        View confirmButton = this.confirmButton;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {

                    ConfirmFragment.this.submit();

                }
            });
        }

        // Настраиваем все View после привязки
        onAttached();
    }

    /**
     * Returns null while there is no root view, so a lookup outside the view's lifetime yields
     * null rather than throwing.
     */
    @Override
    public final <T extends View> T internalFindViewById(int viewId) {

        if (this.rootView27 == null) {
            return null;
        }
        return this.rootView27.findViewById(viewId);
    }

    /**
     * This is the point where the root exists, so the notification is sent here and the bindings
     * in onViewChanged are made from the inflated layout.
     */
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        viewHelper.notifyViewChanged(ConfirmFragment.this);
    }

}
