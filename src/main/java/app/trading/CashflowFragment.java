/*
 * Android fragment for the cashflow screen that finds its widgets by id in the inflated layout and
 * forwards screen callbacks to TradingScreen. Nearly every callback override wraps the base-class
 * call in a Runnable and hands it to MainThread.post instead of calling it directly on the calling
 * thread. The view lifecycle runs in order: onCreate installs the binder, onCreateView inflates
 * and keeps rootView, onViewCreated calls bindTo, and onDestroyView drops every view reference.
 * findView reads rootView, so lookups succeed only between onCreateView and onDestroyView.
 */
package app.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.aysonsoftware.trader.ats.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;

import k0.chart2.ChartRenderer;
import app.model.lines.ChartTool;
import app.market.ChartUpdate;
import app.market.QuoteSnapshot;
import app.order.api.Request;
import app.order.ResultCode;
import app.order.panel.OrderBookView;
import app.order.panel.OrderPanelView;
import app.order.panel.OrderTypeSelector;
import app.state.LifecycleEvent;
import app.tabs.SafeTabLayout;
import app.thread.MainThread;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.BalanceSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout2;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class CashflowFragment extends TradingScreen implements ViewFinder, ViewBinder {

    /**
     * This is the fragment's own binder. onCreate makes it ViewBinder2.current while binding, and
     * onViewCreated calls bindTo on it.
     */
    public final ViewBinder2 binder = new ViewBinder2();
    
    /**
     * The inflated layout. It is null before onCreateView and after onDestroyView, which is the
     * state findView checks.
     */
    public View rootView;

    public CashflowFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... args) {
        // The event and its arguments are captured as finals so the posted Runnable calls the base
        // handler with exactly these values.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onLifecycleEvent(event, args);
            }
        });
    }

    @Override
    public final void onEvent(final LifecycleEvent event, final Object... args) {
        // Uses the same posting pattern as onLifecycleEvent: the base handler is reached only
        // through the Runnable given to MainThread.post.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onEvent(event, args);
            }
        });
    }

    @Override
    public final void onStartResult(final ResultCode result) {
        // The result code is captured for the posted call, so the base class sees the same code
        // this method received.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onStartResult(result);
            }
        });
    }

    @Override
    public final void onDestroyed(final ResultCode result) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onDestroyed(result);
            }
        });
    }

    @Override
    public final void onLanguageRefresh() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onLanguageRefresh();
            }
        });
    }

    @Override
    public final void onPreDestroy() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onPreDestroy();
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode result, final boolean stringRes, final Object... args) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.dispatchEvent(request, event, result, true, args);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Saves the global binder so it can be put back once this fragment's creation finishes.
        final ViewBinder2 current = ViewBinder2.current;
        // ViewBinder2.current is static. This fragment's binder is installed only around bind and
        // super.onCreate and then restored, so a binder set by any enclosing code is left
        // unchanged.
        ViewBinder2.current = this.binder;
        ViewBinder2.bind(this);
        super.onCreate(savedInstanceState);
        ViewBinder2.current = current;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = null;
        // attachToRoot is false because the framework adds the returned view to the container
        // itself. This method only inflates the layout and keeps a reference to it.
        this.rootView = inflater.inflate(R.layout.e4, container, false);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Base teardown runs first, while the fields still point at the widgets.
        super.onDestroyView();
        // Clears the root and every bound widget, so the fragment holds no reference into the
        // destroyed hierarchy until the next onCreateView.
        this.rootView = null;
        backImage = null;
        tabBar = null;
        messageText = null;
        pnlText = null;
        pnlLabel = null;
        subtitleText = null;
        actionButton = null;
        appBar = null;
        floatingPnlText = null;
        chartImage = null;
        zoomInImage = null;
        zoomOutImage = null;
        chartView = null;
        footerView = null;
        iconView = null;
        titleText = null;
        chartPanel = null;
        pnlPercentText = null;
        headerLayout = null;
        statusText = null;
        coordinatorLayout = null;
        quantityText = null;
        positionsPanel = null;
        dayPanelLayout = null;
        priceText = null;
        dayPanel = null;
        executionPanel = null;
        pendingLayout = null;
        pendingPanel = null;
        positionLayout = null;
        executionLayout = null;
    }

    @Override
    public final void bindViews(ViewFinder finder) {
        // Each widget is looked up by id through the finder and cast to its expected class. When
        // the finder is this fragment, a lookup returns null if no layout is inflated.
        this.backImage = (ImageView) finder.findView(R.id.a56);
        this.tabBar = (SafeTabLayout) finder.findView(R.id.a55);
        this.messageText = (TextView) finder.findView(R.id.jk);
        this.pnlText = (TextView) finder.findView(R.id.a0y);
        this.pnlLabel = (TextView) finder.findView(R.id.a11);
        this.subtitleText = (TextView) finder.findView(R.id.a5x);
        this.actionButton = (Button) finder.findView(R.id.jj);
        this.appBar = (AppBarLayout) finder.findView(R.id.a10);
        this.floatingPnlText = (TextView) finder.findView(R.id.a1z);
        this.chartImage = (ImageView) finder.findView(R.id.ji);
        this.zoomInImage = (ImageView) finder.findView(R.id.a54);
        this.zoomOutImage = (ImageView) finder.findView(R.id.a2p);
        this.chartView = (OrderBookView) finder.findView(R.id.a1m);
        this.footerView = (OrderTypeSelector) finder.findView(R.id.a2q);
        this.iconView = (ImageView) finder.findView(R.id.a2n);
        this.titleText = (TextView) finder.findView(R.id.a5y);
        this.chartPanel = (OrderPanelView) finder.findView(R.id.a5w);
        this.pnlPercentText = (TextView) finder.findView(R.id.a51);
        this.headerLayout = (ConstraintLayout) finder.findView(R.id.a5v);
        this.statusText = (TextView) finder.findView(R.id.a0z);
        this.coordinatorLayout = (CoordinatorLayout) finder.findView(R.id.a53);
        this.quantityText = (TextView) finder.findView(R.id.a20);
        this.positionsPanel = (TradeSummaryLayout) finder.findView(R.id.a47);
        this.dayPanelLayout = (ConstraintLayout) finder.findView(R.id.a35);
        this.priceText = (TextView) finder.findView(R.id.a52);
        this.dayPanel = (PositionSummaryLayout2) finder.findView(R.id.a5s);
        this.executionPanel = (PositionSummaryLayout) finder.findView(R.id.a21);
        this.pendingLayout = (ConstraintLayout) finder.findView(R.id.a46);
        this.pendingPanel = (BalanceSummaryLayout) finder.findView(R.id.a3e);
        this.positionLayout = (ConstraintLayout) finder.findView(R.id.a50);
        this.executionLayout = (ConstraintLayout) finder.findView(R.id.a2m);
        // onAttached runs only after every field above has been assigned, so it can rely on all of
        // them.
        onAttached();
    }

    @Override
    public final void onValueSelected(final ChartRenderer renderer, final ChartTool tool) {
        // Chart selections are posted like the other callbacks, with the renderer and tool
        // captured for the Runnable.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onValueSelected(renderer, tool);
            }
        });
    }

    @Override
    public final <T extends View> T findView(int id) {
        View rootView = this.rootView;
        // With no layout yet, or after it is destroyed, this returns null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding happens here, after the view exists, instead of in onCreateView.
        binder.bindTo(this);
    }

    @Override
    public final void refresh() {
        // Refresh requests also go through MainThread.post before reaching the base class.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.refresh();
            }
        });
    }

    @Override
    public final void refreshHeader(final Object header, final Object... limit) {
        // Both the header and the vararg limit array are captured and passed on unchanged.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.refreshHeader(header, limit);
            }
        });
    }

    @Override
    public final void onQuoteSnapshot(final QuoteSnapshot snapshot) {
        // Quote snapshots and chart updates below are forwarded the same posted way as the
        // lifecycle callbacks.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onQuoteSnapshot(snapshot);
            }
        });
    }

    @Override
    public final void onChart(final ChartUpdate update) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                CashflowFragment.super.onChart(update);
            }
        });
    }
}
