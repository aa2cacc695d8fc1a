/*
 * Android fragment for the quotation screen that hands its event, result and chart callbacks to
 * the TradeFragment superclass on the main thread. Most overrides always post through
 * MainThread.post, even when already called on the main thread, while handleResult runs inline
 * when it can. onCreateView inflates the layout and keeps it as rootView, and onViewCreated then
 * notifies the injector. bindViews resolves each view field through a ViewFinder, and this
 * fragment acts as one by searching rootView. onDestroyView clears rootView and every bound field,
 * after which findView returns null.
 */
package app.pricing.chart;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import k0.chart2.ChartRenderer;
import app.finance.Quote;
import app.model.lines.ChartTool;
import app.model.lines.GestureEvent;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.thread.MainThread;
import com.aysonsoftware.trader.ats.R;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class QuotationFragment extends TradeFragment implements ViewFinder, ViewBinder {
    public View rootView;
    public final ViewBinder2 injector = new ViewBinder2();

    public QuotationFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... action) {
        // Inside the lambda, super still names TradeFragment's method, so the posted call reaches
        // the inherited handling rather than this override again.
        MainThread.post(() -> { super.onLifecycleEvent(event, action); });
    }

    @Override
    public final void onEvent(LifecycleEvent event, Object... action) {
        MainThread.post(() -> { super.onEvent(event, action); });
    }

    @Override
    public final void onStartResult(ResultCode result) {
        MainThread.post(() -> { super.onStartResult(result); });
    }

    @Override
    public final void onLanguageRefresh() {
        MainThread.post(() -> { super.onLanguageRefresh(); });
    }

    @Override
    public final void onPreDestroy() {
        MainThread.post(() -> { super.onPreDestroy(); });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent event, ResultCode result, boolean flag, Object... action) {
        MainThread.post(() -> { super.dispatchEvent(request, event, result, true, action); });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // the binder of this fragment is current while the superclass is created
        ViewBinder2 previous = ViewBinder2.current;
        // Saving the previous binder and putting it back at the end restores whatever was current
        // before, so creations can nest.
        ViewBinder2.current = injector;
        Resources resources = K().getResources();
        // Registration happens while this fragment's injector is the current binder.
        ViewBinder2.register(this);
        resources.getString(R.string.u3);
        super.onCreate(bundle);
        ViewBinder2.current = previous;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = null;
        // attachToRoot is false: the container only supplies layout parameters, and the framework
        // adds the returned view itself.
        return this.rootView = inflater.inflate(R.layout.c4, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Superclass teardown runs while the fields are still set. They are cleared afterwards so
        // the fragment no longer holds the destroyed hierarchy.
        super.onDestroyView();
        rootView = null;
        actionButton = null;
        symbolText = null;
        panelTabs = null;
        chartView = null;
        priceText = null;
        bidPriceText = null;
        askPriceText = null;
        symbolSelector = null;
        positionPanel = null;
        trendIcon = null;
        buyIcon = null;
        expandIcon = null;
        tabView = null;
        selectedIcon = null;
        orderTypeText = null;
        summaryContainer = null;
        accountIcon = null;
        accountTypeIcon = null;
        scrollView = null;
        sellIcon = null;
        intervalTabs = null;
        eventChannel = null;
        chartContainer = null;
        positionContainer = null;
        actionIcon = null;
        tintIcon = null;
        menuIcon = null;
        summaryPanel = null;
        chartHost = null;
        toggleIcon = null;
        limitBadge = null;
        tradeList = null;
        infoPanel = null;
        panelDivider = null;
        orderPanel = null;
        limitPanel = null;
        slotPanel = null;
        chartFrame = null;
        infoList = null;
    }

    @Override
    public final void bindViews(ViewFinder finder) {
        // Every lookup goes through the given finder. With this fragment as the finder, each one
        // returns null before onCreateView or after onDestroyView.
        this.actionButton = finder.findView(R.id.ps);
        this.symbolText = finder.findView(R.id.ms);
        finder.findView(R.id.n2);
        this.panelTabs = finder.findView(R.id.pt);
        this.chartView = finder.findView(R.id.q0);
        this.priceText = finder.findView(R.id.oo);
        this.bidPriceText = finder.findView(R.id.mz);
        this.askPriceText = finder.findView(R.id.pg);
        this.symbolSelector = finder.findView(R.id.pv);
        this.positionPanel = finder.findView(R.id.n0);
        this.trendIcon = finder.findView(R.id.ml);
        this.buyIcon = finder.findView(R.id.nu);
        this.expandIcon = finder.findView(R.id.pi);
        this.tabView = finder.findView(R.id.pu);
        finder.findView(R.id.mm);
        this.selectedIcon = finder.findView(R.id.pj);
        this.orderTypeText = finder.findView(R.id.pm);
        this.summaryContainer = finder.findView(R.id.nl);
        this.accountIcon = finder.findView(R.id.ne);
        this.accountTypeIcon = finder.findView(R.id.pl);
        this.scrollView = finder.findView(R.id.ph);
        this.sellIcon = finder.findView(R.id.nt);
        this.intervalTabs = finder.findView(R.id.pz);
        this.eventChannel = finder.findView(R.id.o8);
        this.chartContainer = finder.findView(R.id.q2);
        this.positionContainer = finder.findView(R.id.mw);
        this.actionIcon = finder.findView(R.id.pk);
        this.tintIcon = finder.findView(R.id.nq);
        this.menuIcon = finder.findView(R.id.np);
        this.summaryPanel = finder.findView(R.id.n1);
        this.chartHost = finder.findView(R.id.q1);
        this.toggleIcon = finder.findView(R.id.nb);
        this.limitBadge = finder.findView(R.id.pq);
        this.tradeList = finder.findView(R.id.mv);
        this.infoPanel = finder.findView(R.id.p1);
        this.panelDivider = finder.findView(R.id.nd);
        this.orderPanel = finder.findView(R.id.o7);
        this.limitPanel = finder.findView(R.id.o1);
        this.slotPanel = finder.findView(R.id.nn);
        this.chartFrame = finder.findView(R.id.n4);
        this.infoList = finder.findView(R.id.ns);
        // onAttached runs only after all fields have been assigned.
        onAttached();
    }

    @Override
    public final void onValueSelected(ChartRenderer renderer, ChartTool tool) {
        // Chart selection, gesture and entry callbacks are posted like the lifecycle ones, so the
        // superclass handles them on the main thread.
        MainThread.post(() -> { super.onValueSelected(renderer, tool); });
    }

    @Override
    public final <T extends View> T findView(int id) {
        // rootView is null until onCreateView and again after onDestroyView; returning null then
        // avoids calling findViewById on no view.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public final void handleResult(Object result, Object... action) {
        // The current thread is compared with the main Looper's thread. A main-thread caller has
        // the result handled before this method returns, while any other thread posts it.
        boolean onMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (onMainThread) {
            super.handleResult(result, action);
        } else {
            MainThread.post(() -> super.handleResult(result, action));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The fragment passes itself, as its own ViewFinder, so the injector can look views up in
        // the newly created rootView.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void refresh() {
        MainThread.post(() -> { super.refresh(); });
    }

    @Override
    public final void onGestureEvent(ChartRenderer renderer, GestureEvent event) {
        MainThread.post(() -> { super.onGestureEvent(renderer, event); });
    }

    @Override
    public final void onEntrySelected(ChartRenderer renderer, Quote quote) {
        MainThread.post(() -> { super.onEntrySelected(renderer, quote); });
    }
}
