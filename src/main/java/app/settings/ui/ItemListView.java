/*
 * Binds layout R.layout.db onto the header and list fields of ItemListFragment, and hands its
 * callbacks to the main thread. onCreate makes viewHelper the current notifier and registers this
 * view as a listener. onCreateView inflates and keeps the root. onViewCreated fires the notifier,
 * so onViewChanged looks the views up, wires the icon click and calls onAttached. onDestroyView
 * drops the root and every bound view.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.actions.ClickAction;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.ui.widget.FixedRecyclerView;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Settings list screen.
 *
 * Associated XML: {@code R.layout.db}.
 */
public final class ItemListView extends ItemListFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Root of the inflated layout and the only place internalFindViewById searches. It is null
     * outside the view's lifetime.
     */
    public View rootView28;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();


    public ItemListView() {
        new HashMap<>();
    }


    /**
     * The superclass's list rebuild is run through MainThread.post, so it touches the adapter from
     * the main thread whichever thread raised the event.
     */
    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... argv) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {

                ItemListView.super.onLifecycleEvent(event, argv);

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

                ItemListView.super.dispatchEvent(request, event, code, true, argv);

            }
        });
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The current OnViewChangedNotifier is swapped to this view's helper only around super.onCreate.
        // The previous value is restored afterwards.
        final OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registered while viewHelper is current, so this view listens on its own helper and not
        // on the notifier that was current outside.
        OnViewChangedNotifier.registerOnViewChangedListener(ItemListView.this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so a lookup during inflation cannot return a view from an earlier layout.
        this.rootView28 = null;

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        return this.rootView28 = inflater.inflate(R.layout.db, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The superclass runs first while the fields are still set; the bound views are nulled
        // after it.
        super.onDestroyView();

        this.rootView28 = null;

        this.titleView = null;

        this.iconView = null;

        this.hiddenIconView = null;

        this.listView = null;
    }

    /**
     * Ids missing from the layout leave their fields null. The icon's click listener is set only
     * when the icon was found, and onAttached runs once every field is assigned.
     */
    @Override
    public final void onViewChanged(HasViews views) {
        this.titleView = (TextView) views.internalFindViewById(R.id.jk);
        this.iconView = (ImageView) views.internalFindViewById(R.id.ji);
        this.hiddenIconView = (ImageView) views.internalFindViewById(R.id.jj);
        this.listView = (FixedRecyclerView) views.internalFindViewById(R.id.va);
        View iconView = this.iconView;
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {

                    // The click is not handled inline; a ClickAction for this view is posted to
                    // the main thread.
                    app.thread.MainThread.post(new ClickAction(ItemListView.this, 10));

                }
            });
        }

        // Настраиваем все View после привязки
        onAttached();
    }

    /**
     * Returns null while there is no root, so lookups outside the view's lifetime yield null.
     */
    @Override
    public final <T extends View> T internalFindViewById(int viewId) {

        if (this.rootView28 == null) {
            return null;
        }
        return this.rootView28.findViewById(viewId);
    }

    /**
     * Sent once the root exists, so the bindings in onViewChanged come from the inflated layout.
     */
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        viewHelper.notifyViewChanged(ItemListView.this);
    }

}
