/*
 * Binds ListDialog's views from an inflated layout and manages their lifetime. onCreate registers
 * the fragment with its own notifier, and onCreateView inflates the layout into rootView.
 * onViewCreated then fires that notifier, so onViewChanged looks up the views, wires cancel to
 * hide the dialog, and calls onReady. onDestroyView drops rootView and the view fields so nothing
 * holds views past the view's lifetime.
 */
package app.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.ui.widget.FixedRecyclerView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Views are found through internalFindViewById(), which reads the inflated rootView.
 */
public final class ListDialogFragment extends ListDialog implements HasViews, OnViewChangedListener {
    public static final int NONE = 0;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    public View rootView;

    /**
     * Builds the concrete fragment rather than ListDialog, so the view binding here takes effect,
     * and passes along the builder's argument bundle.
     */
    public static class ListDialogFactory extends org.androidannotations.api.builder.FragmentBuilder<ListDialogFactory, ListDialog> {
        @Override
        public ListDialog build() {
            ListDialogFragment fragment = new ListDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public ListDialogFragment() {
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // register this fragment with its own notifier, then restore the previous one
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(this.binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier right after super.onCreate limits this fragment's
        // notifier to registrations made during its own creation.
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // rootView is cleared first, so if inflation throws, internalFindViewById() returns null instead of a stale
        // view.
        rootView = null;
        // attachToRoot is false because the fragment host adds the returned view to the parent
        // itself.
        View view = inflater.inflate(R.layout.e1, parent, false);
        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.listView = null;
    }

    @Override
    public final void onViewChanged(HasViews view) {
        // An id missing from the layout leaves its field null; only cancelButton is checked before
        // use here.
        this.cancelButton = (Button) view.internalFindViewById(R.id.jm);
        this.confirmButton = (Button) view.internalFindViewById(R.id.jo);
        this.listView = (FixedRecyclerView) view.internalFindViewById(R.id.kz);
        View tmpButton = this.cancelButton;
        if (tmpButton != null) {
            tmpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ListDialogFragment.this.hide();
                }
            });
        }
        // onReady runs only after all three fields are assigned, so whatever it triggers sees the
        // bound views.
        onReady();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        View root = this.rootView;
        // internalFindViewById() returns null before onCreateView and after onDestroyView.
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated binds the views once the base class has handled the
        // new view.
        this.binder.notifyViewChanged(this);
    }
}
