/*
 * Connects PositionDetailScreenBase to its layout using the same notifier sequence as
 * PositionDetailFragment. onCreate registers this screen on lifecycleHelper, and onCreateView
 * inflates R.layout.dp into rootView. onViewCreated then fires the helper, so onViewChanged
 * resolves all eleven view fields from rootView, makes the close button hide the dialog and calls
 * onReady. onDestroyView nulls those fields again, and ScreenInjector builds an instance with the
 * builder's arguments.
 */
package trader.order.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.presenter.DialogPresenter;
import app.ui.widget.FixedRecyclerView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PositionDetailScreen extends PositionDetailScreenBase implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE3 = 0;

    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public View rootView;

    public PositionDetailScreen() {
        new HashMap<>();
    }

    @Override
    public final void bind(final PositionDetailState state, final DialogPresenter presenter) {
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                PositionDetailScreen.super.bind(state, presenter);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static current OnViewChangedNotifier holds this screen's helper only while super.onCreate runs and is
        // restored afterwards. Keep the restore last.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registering while lifecycleHelper is the current notifier attaches this screen to it;
        // onViewCreated later fires exactly that helper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is reset first so a failed inflate cannot leave the previous view in rootView.
        rootView = null;
        View view = inflater.inflate(R.layout.dp, container, false);

        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Every view field set in onViewChanged is cleared here, so a field added there needs
        // clearing here too.
        super.onDestroyView();
        rootView = null;
        closeButton = null;
        actionButton = null;
        summaryText = null;
        priceText = null;
        tpSlLayout = null;
        tpSlDivider = null;
        recyclerView = null;
        marginText = null;
        divider = null;
        toggle = null;
        statusText = null;
    }

    @Override
    public final void onViewChanged(HasViews finder_) {
        // Views come from internalFindViewById, so before rootView exists every field becomes null
        // and the click listener below is skipped.
        closeButton = (Button) finder_.internalFindViewById(R.id.jm);
        actionButton = (Button) finder_.internalFindViewById(R.id.jo);
        summaryText = (TextView) finder_.internalFindViewById(R.id.js);
        priceText = (TextView) finder_.internalFindViewById(R.id.kq);
        tpSlLayout = (LinearLayout) finder_.internalFindViewById(R.id.kr);
        tpSlDivider = finder_.internalFindViewById(R.id.kx);
        recyclerView = (FixedRecyclerView) finder_.internalFindViewById(R.id.xf);
        marginText = (TextView) finder_.internalFindViewById(R.id.ku);
        divider = finder_.internalFindViewById(R.id.kw);
        toggle = (CompoundButton) finder_.internalFindViewById(R.id.ks);
        statusText = (TextView) finder_.internalFindViewById(R.id.kv);
        NestedScrollView nestedScrollView = (NestedScrollView) finder_.internalFindViewById(R.id.xe);
        View leftView = closeButton;
        // The guard is needed because the lookup can yield null; the close button only hides the
        // dialog and does not call the presenter itself.
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PositionDetailScreen.this.hide();
                }
            });
        }
        onReady();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // This returns null whenever no view is inflated, which callers such as onViewChanged must
        // tolerate.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the only place the helper is fired, so onViewChanged runs once per created view.
        lifecycleHelper.notifyViewChanged(this);
    }

    public static class ScreenInjector extends org.androidannotations.api.builder.FragmentBuilder<ScreenInjector, PositionDetailScreenBase> {
        @Override
        public PositionDetailScreenBase build() {
            PositionDetailScreen fragment = new PositionDetailScreen();
            // The builder's arguments are attached to the fragment before it is handed out as
            // PositionDetailScreenBase.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
