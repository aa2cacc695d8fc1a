/*
 * Binds PositionDetailBaseFragment to its layout. onCreate registers this fragment as a
 * view-changed listener on its own notifier, and onCreateView inflates the layout into rootView.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up the buttons, texts
 * and toggle from rootView, wire the first button to hide the dialog and call onReady.
 * onDestroyView drops every view reference, and FragmentInjector builds an instance that carries
 * the builder's arguments.
 */
package trader.order.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.presenter.DialogPresenter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PositionDetailFragment extends PositionDetailBaseFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE2 = 0;

    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public View rootView;

    public PositionDetailFragment() {
        new HashMap<>();
    }

    @Override
    public final void bind(final PositionOptions options, final DialogPresenter presenter) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                PositionDetailFragment.super.bind(options, presenter);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static current OnViewChangedNotifier is replaced by this fragment's helper only for the duration of
        // super.onCreate, then the previous value is put back. Keep the restore after
        // super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registration goes to whichever notifier is current, which is why the helper is swapped
        // in first; afterwards the helper holds this fragment as its listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is cleared before inflating, so if inflate throws, no view from an earlier creation
        // is left for internalFindViewById.
        rootView = null;
        View view = inflater.inflate(2131493133, container, false);

        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        // This drops references to the destroyed views; the next view creation reassigns them in
        // onViewChanged.
        super.onDestroyView();
        rootView = null;
        firstButton = null;
        secondButton = null;
        titleText = null;
        bodyText = null;
        toggle = null;
    }

    @Override
    public final void onViewChanged(HasViews finder_) {
        firstButton = (Button) finder_.internalFindViewById(R.id.jm);
        secondButton = (Button) finder_.internalFindViewById(R.id.jo);
        titleText = (TextView) finder_.internalFindViewById(R.id.js);
        bodyText = (TextView) finder_.internalFindViewById(R.id.ky);
        toggle = (CompoundButton) finder_.internalFindViewById(R.id.ks);
        // The click handler is attached only when the layout yields this view, so a missing button
        // is skipped rather than throwing.
        View leftView = firstButton;
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PositionDetailFragment.this.hide();
                }
            });
        }
        onReady();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Lookups return null until onCreateView has set rootView, and again after onDestroyView
        // clears it.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, once the view exists, triggers onViewChanged with this
        // fragment as the finder.
        lifecycleHelper.notifyViewChanged(this);
    }

    public static class FragmentInjector extends org.androidannotations.api.builder.FragmentBuilder<FragmentInjector, PositionDetailBaseFragment> {
        @Override
        public PositionDetailBaseFragment build() {
            PositionDetailFragment fragment = new PositionDetailFragment();
            // args are the values collected by the builder; they become the fragment's arguments
            // before it is returned as the base type.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
