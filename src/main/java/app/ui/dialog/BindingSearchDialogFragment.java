/*
 * Wires the search dialog to AndroidAnnotations' view notifier. onCreate registers the fragment
 * with its own notifier, and onCreateView inflates and keeps the root. onViewCreated fires that
 * notifier, so onViewChanged looks up the four views, hooks the clear button and calls onReady.
 * open is deferred to the main thread, and Factory builds instances carrying the builder's
 * arguments.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.presenter.DialogPresenter;
import app.settings.ui.SearchSettingState;
import com.aysonsoftware.trader.ats.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Search dialog whose view fields are filled by onViewChanged() from the inflated root through internalFindViewById().
 */
public final class BindingSearchDialogFragment extends SearchDialogFragment implements HasViews, OnViewChangedListener {
    public static final int ROOT_ID = 0;
    public View rootView;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public BindingSearchDialogFragment() {
        HashMap cache = new HashMap();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The fragment's own notifier is swapped in only around super.onCreate so the registration
        // lands on binder; restoring the previous one afterwards leaves other fragments' bindings
        // unaffected.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        rootView = null;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return rootView = inflater.inflate(R.layout.d_, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // View references are cleared with the view, so internalFindViewById() and these fields are null until the
        // next onCreateView.
        rootView = null;
        searchInput = null;
        clearButton = null;
        submitButton = null;
        contentLayout = null;
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        BindingSearchDialogFragment self = this;
        searchInput = finder.internalFindViewById(R.id.v2);
        clearButton = finder.internalFindViewById(R.id.ji);
        submitButton = finder.internalFindViewById(R.id.v1);
        contentLayout = finder.internalFindViewById(R.id.v7);

        // Lookup gives null when the id is absent from the inflated layout, so the click handler
        // is set only if the button was found.
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    self.hide();
                }
            });
        }

        // onReady runs only after all four view fields have been assigned.
        onReady();
    }

    @Override
    public final void open(final SearchSettingState settings, final DialogPresenter dialogPresenter) {
        // Posting runs super.open later on the main thread, so its visible check and show() happen
        // there rather than in the caller.
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                BindingSearchDialogFragment.super.open(settings, dialogPresenter);
            }
        });
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null instead of throwing.
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(id);
    }

    public static class Factory extends org.androidannotations.api.builder.FragmentBuilder<Factory, SearchDialogFragment> {
        @Override
        public SearchDialogFragment build() {
            BindingSearchDialogFragment fragment = new BindingSearchDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public final void onViewCreated(View root, Bundle savedState) {
        super.onViewCreated(root, savedState);
        // Notifying after super.onViewCreated lets the base class size the window before
        // onViewChanged binds the fields and calls onReady.
        binder.notifyViewChanged(this);
    }

}
