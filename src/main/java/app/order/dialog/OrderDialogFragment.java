/*
 * Binds OrderDialog's views from an inflated layout and manages their lifetime. onCreate registers
 * this fragment with its own notifier, and onCreateView inflates into rootView. onViewCreated
 * fires the notifier, so onViewChanged looks up the buttons, the summary text and four rows before
 * calling onReady. No click listener is wired here; OrderDialog.onShow attaches the account row
 * and apply listeners.
 */
package app.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The view lookups in onViewChanged() go through internalFindViewById(), which reads the inflated rootView.
 */
public final class OrderDialogFragment extends OrderDialog implements HasViews, OnViewChangedListener {
    public static final int NONE = 0;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
    public View rootView;

    /**
     * Returns the concrete fragment, not OrderDialog itself, so view binding happens, and carries
     * over the builder's arguments.
     */
    public static class OrderDialogFactory extends org.androidannotations.api.builder.FragmentBuilder<OrderDialogFactory, OrderDialog> {
        @Override
        public OrderDialog build() {
            OrderDialogFragment fragment = new OrderDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public OrderDialogFragment() {
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // register this fragment with its own notifier, then restore the previous one
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(this.binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back confines this fragment's notifier to registrations
        // made during its own creation.
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // rootView is cleared first, so if inflation throws, internalFindViewById() returns null instead of a stale
        // view.
        rootView = null;
        // attachToRoot is false because the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.dt, parent, false);
        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // All view fields are nulled here, so a later setSelectedItem call finds accountRow null
        // and returns without touching a destroyed view.
        rootView = null;
        this.clearButton = null;
        this.applyButton = null;
        this.summaryText = null;
        this.sideRow = null;
        this.typeRow = null;
        this.accountRow = null;
        this.scopeRow = null;
    }

    @Override
    public final void onViewChanged(HasViews view) {
        // OrderDialog.onShow uses every one of these fields, so the layout must provide all seven
        // ids.
        this.clearButton = (Button) view.internalFindViewById(R.id.jm);
        this.applyButton = (Button) view.internalFindViewById(R.id.jo);
        this.summaryText = (TextView) view.internalFindViewById(R.id.js);
        this.sideRow = (LinearLayout) view.internalFindViewById(R.id.y9);
        this.typeRow = (LinearLayout) view.internalFindViewById(R.id.ya);
        this.accountRow = (LinearLayout) view.internalFindViewById(R.id.y_);
        this.scopeRow = (LinearLayout) view.internalFindViewById(R.id.y8);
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
        // Binding runs after super.onViewCreated, so the base class has seen the view before the
        // fields are assigned.
        this.binder.notifyViewChanged(this);
    }
}
