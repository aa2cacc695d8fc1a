/*
 * Trade screen fragment that inflates its layout, binds views through a ViewBinder2 delegate, and
 * wires the back and filter buttons. Lifecycle events, result dispatch and refresh are all
 * reposted to the main thread before the base class handles them. Views bound here are cleared in
 * onDestroyView, which the base class checks before touching the refresh sheet.
 */
package app.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import app.order.ResultCode;
import app.order.api.Request;
import app.order.dialog.FilterDialog;
import app.popup.DialogTask;
import app.state.LifecycleEvent;
import app.thread.MainThread;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;
import com.aysonsoftware.trader.ats.R;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeFragment extends TradeFragmentBase implements ViewFinder, ViewBinder {
    public View rootView5;
    public final ViewBinder2 lifecycleDelegate = new ViewBinder2();

    public TradeFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... args) {
        // The base handling runs later on the main thread, not inline on the caller's thread.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                TradeFragment.super.onLifecycleEvent(event, args);
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode resultCode, boolean z, final Object... args) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The flag is always passed on as true, whatever value the caller supplied.
                TradeFragment.super.dispatchEvent(request, event, resultCode, true, args);
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This fragment's delegate is installed as ViewBinder2.current for bind and
        // super.onCreate, and the previous one is restored afterwards. That way code reading
        // current during creation sees this fragment's binder.
        ViewBinder2 viewBinder2 = ViewBinder2.current;
        ViewBinder2.current = this.lifecycleDelegate;
        ViewBinder2.bind(this);
        super.onCreate(bundle);
        ViewBinder2.current = viewBinder2;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView5 = null;
        // findView searches this root, so lookups return null before inflation and after
        // onDestroyView.
        this.rootView5 = layoutInflater.inflate(R.layout.dj, viewGroup, false);
        return this.rootView5;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.rootView5 = null;
        // Nulling refreshLayout makes the base onLifecycleEvent skip its view updates once the
        // view is gone.
        this.statusText = null;
        this.icon = null;
        this.recyclerView2 = null;
        this.refreshLayout = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        this.statusText = (TextView) viewFinder.findView(R.id.jk);
        this.icon = (ImageView) viewFinder.findView(R.id.ji);
        this.recyclerView2 = (FixedRecyclerView) viewFinder.findView(R.id.k6);
        this.refreshLayout = (IconSheet) viewFinder.findView(R.id.k5);
        View findView = viewFinder.findView(R.id.jj);
        View iconView = this.icon;
        // Listeners are attached only to views the layout actually contains.
        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TradeFragment.this.activity.onBackPressed();
                }
            });
        }
        if (findView != null) {
            findView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TradeFragment fragment = TradeFragment.this;
                    // The filter opens only while ready with full access. It receives a copy of the
                    // state rather than the live state.
                    if (fragment.isReady() && fragment.hasFullAccess()) {
                        CashflowState state = (CashflowState) fragment.controller.entry.create();
                        FilterDialog dialog = fragment.positionsPresenter;
                        DurationFormatter callback = new DurationFormatter(fragment, state);
                        // The dialog is opened through a posted task on the main thread, with the
                        // state copy and a DurationFormatter on this fragment as its callback.
                        MainThread.post(new DialogTask(dialog, state, callback, 0));
                    }
                }
            });
        }
        // onAttached runs only after every view field above has been assigned.
        onAttached();
    }

    @Override
    public final <T extends View> T findView(int i) {
        View view = this.rootView5;
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.lifecycleDelegate.bindTo(this);
    }

    @Override
    public final void refresh() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The base refresh shows the sheet's icon view, so it is deferred to the main
                // thread.
                TradeFragment.super.refresh();
            }
        });
    }
}
