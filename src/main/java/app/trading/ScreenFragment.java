/*
 * A trading page fragment that inflates its own layout, finds its child views by id through
 * ViewFinder, and wires click handlers on two icons. Refresh, lifecycle and dispatch events are
 * not handled inline: each is posted to the main thread and then forwarded to the superclass
 * through the static helpers and private super calls. Binding happens in a0 with this fragment's
 * ViewBinder2 temporarily installed as ViewBinder2.current, and again in l0 once the view exists.
 * d0 clears every view reference, so findView returns null outside the span between c0 and d0.
 */
package app.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.api.Request;
import app.thread.MainThread;
import api.market.CallbackAdapter;
import app.order.ResultCode;
import app.popup.DialogTask;
import app.order.dialog.OrderDialogFragment;
import app.state.LifecycleEvent;
import app.tabs.SafeTabLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionsLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.OrderListLayout;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class ScreenFragment extends TradingPageFragment implements ViewFinder, ViewBinder {
    public View rootView;
    /**
     * Each fragment keeps its own binder, installed as the current one during a0 and bound to this
     * fragment in l0.
     */
    public final ViewBinder2 bindings = new ViewBinder2();

    public ScreenFragment() {
        new HashMap<>();
    }

    // Static entry points used by the posted runnables to reach the superclass implementations.
    public static void callDispatchEvent(ScreenFragment fragment, Request request, LifecycleEvent event, ResultCode code, Object[] args) {
        fragment.superDispatchEvent(request, event, code, true, args);
    }

    public static void callRefresh(ScreenFragment fragment) {
        fragment.superRefresh();
    }

    public static void callOnLifecycleEvent(ScreenFragment fragment, LifecycleEvent event, Object[] args) {
        fragment.superOnLifecycleEvent(event, args);
    }

    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // The superclass handler always runs on a later main-thread pass, even when this is
        // already called on the main thread.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                LifecycleEvent lifecycleEvent = event;
                Object[] eventArgs = args;
                ScreenFragment.callOnLifecycleEvent(ScreenFragment.this, lifecycleEvent, eventArgs);
            }
        });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent event, ResultCode code, boolean flag, Object... args) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                ResultCode resultCode = code;
                Object[] eventArgs = args;
                ScreenFragment.callDispatchEvent(ScreenFragment.this, request, event, resultCode, eventArgs);
            }
        });
    }

    @Override
    public final void a0(Bundle bundle) {
        // The previous binder is saved so that bindings made during super.a0 use this fragment's
        // binder, and the outer one is restored afterwards.
        ViewBinder2 previous = ViewBinder2.current;
        ViewBinder2.current = bindings;
        ViewBinder2.bindCurrent(this);
        super.a0(bundle);
        ViewBinder2.current = previous;
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // rootView is cleared first, so findView returns null until inflation completes.
        rootView = null;
        // The view is inflated without attaching it to the group; the caller adds the returned
        // view.
        return rootView = inflater.inflate(R.layout.dq, group, false);
    }

    @Override
    public final void d0() {
        super.d0();
        // Views are cleared after super.d0, so later findView calls return null and the destroyed
        // views are no longer referenced.
        rootView = null;
        titleText = null;
        tabBar = null;
        progressView = null;
        iconView = null;
        orderLayout = null;
        executionLayout = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        titleText = (TextView) viewFinder.findView(R.id.jk);
        tabBar = (SafeTabLayout) viewFinder.findView(R.id.yb);
        this.progressView = (ImageView) viewFinder.findView(R.id.ji);
        this.iconView = (ImageView) viewFinder.findView(R.id.jj);
        orderLayout = (OrderListLayout) viewFinder.findView(R.id.y7);
        executionLayout = (ExecutionsLayout) viewFinder.findView(R.id.xu);
        // Click listeners are attached only to views that were actually found in the layout.
        View query = this.progressView;
        if (query != null) {
            query.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ScreenFragment.this.controller.isActive();
                }
            });
        }
        View query2 = this.iconView;
        if (query2 != null) {
            query2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ScreenFragment screenFragment = ScreenFragment.this;
                    // Clicks are ignored until the fragment is ready.
                    if (!screenFragment.isReady()) {
                        return;
                    }
                    // A new order type holder is created from the controller entry and passed,
                    // with a CallbackAdapter, to a posted DialogTask that opens the order dialog
                    // after this handler returns.
                    OrderTypeHolder orderType = (OrderTypeHolder) screenFragment.controller.entry.create();
                    OrderDialogFragment orderDialogFragment = screenFragment.orderDialog;
                    CallbackAdapter callback = new CallbackAdapter(3, screenFragment, orderType);
                    MainThread.post(new DialogTask(orderDialogFragment, orderType, callback, 1));
                }
            });
        }
        // onAttached runs only after all view fields and listeners are set.
        onAttached();
    }

    @Override
    public final <T extends View> T findView(int i) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(i);
    }

    @Override
    public final void l0(View view, Bundle bundle) {
        // Binding runs again once the view exists, so lookups through findView can reach the
        // inflated layout.
        bindings.bindTo(this);
    }

    @Override
    public final void refresh() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                ScreenFragment.callRefresh(ScreenFragment.this);
            }
        });
    }

    private void superDispatchEvent(Request request, LifecycleEvent event, ResultCode code, boolean flag, Object... args) {
        super.dispatchEvent(request, event, code, flag, args);
    }

    private void superRefresh() {
        super.refresh();
    }

    private void superOnLifecycleEvent(LifecycleEvent event, Object... args) {
        super.onLifecycleEvent(event, args);
    }
}
