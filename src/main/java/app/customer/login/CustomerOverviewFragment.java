/*
 * Binds the report overview layout to the ReportFragment view fields, including bar, line,
 * combined and pie charts. Lifecycle events, start results and dispatches are moved onto the main
 * thread. Each of these overrides posts a Runnable that goes through a static bridge to a private
 * super-method, so the ReportFragment code runs later on the main thread. onCreateView sets
 * rootView, bindViews fills every field through findView, and onDestroyView clears rootView and
 * all those fields again.
 */
package app.customer.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.HashMap;

import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.selector.SelectorView;
import app.order.api.Request;
import app.thread.MainThread;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class CustomerOverviewFragment extends ReportFragment implements ViewFinder, ViewBinder {
  public View rootView;

  public final ViewBinder2 viewBinder = new ViewBinder2();

  public CustomerOverviewFragment() {
    new HashMap<>();
  }

  // static bridges so the posted runnables can reach the superclass implementations
  public static void runDispatchEvent(CustomerOverviewFragment fragment, Request request, LifecycleEvent event, ResultCode status, Object[] args) {
    // The blocking flag from dispatchEvent is dropped here, and the superclass always receives
    // true.
    fragment.superDispatchEvent(request, event, status, true, args);
  }

  /**
   * Called only from the Runnable posted by onStartResult.
   */
  public static void runOnStartResult(CustomerOverviewFragment fragment, ResultCode result) {
    fragment.superOnStartResult(result);
  }

  public static void runOnEvent(CustomerOverviewFragment fragment, LifecycleEvent event, Object[] args) {
    fragment.superOnEvent(event, args);
  }

  /**
   * Returns at once; ReportFragment handles the event only when the main thread runs the posted
   * Runnable.
   */
  @Override public final void onLifecycleEvent(LifecycleEvent event, Object... args) {
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        CustomerOverviewFragment.runOnEvent(CustomerOverviewFragment.this, event, args);
      }
    });
  }

  /**
   * The result is captured by the Runnable and handed to ReportFragment.onStartResult later, on
   * the main thread.
   */
  @Override public final void onStartResult(ResultCode result) {
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        CustomerOverviewFragment.runOnStartResult(CustomerOverviewFragment.this, result);
      }
    });
  }

  /**
   * The caller's blocking argument has no effect, and this call returns before the dispatch takes
   * place.
   */
  @Override public final void dispatchEvent(Request request, LifecycleEvent event, ResultCode status, boolean blocking, Object... args) {
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        CustomerOverviewFragment.runDispatchEvent(CustomerOverviewFragment.this, request, event, status, args);
      }
    });
  }

  /**
   * ViewBinder2.current points at this fragment's binder only while super.onCreate runs; the
   * previous value is put back afterwards.
   */
  @Override public final void onCreate(Bundle savedInstanceState) {
    ViewBinder2 previousViewBinding = ViewBinder2.current;
    ViewBinder2.current = viewBinder;
    ViewBinder2.register(this);
    super.onCreate(savedInstanceState);
    ViewBinder2.current = previousViewBinding;
  }

  /**
   * attachToRoot is false: the container supplies layout parameters only, and the returned view is
   * attached by the fragment system.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = null;
    View view;
    this.rootView = view = inflater.inflate(R.layout.bg, container, false);
    return view;
  }

  /**
   * Each field cleared here is one that bindViews assigned, so a later bind starts from nulls and
   * no destroyed view stays referenced.
   */
  @Override public final void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    super.messageText = null;
    super.loadingView = null;
    super.contentView = null;
    super.timeText = null;
    super.barChart = null;
    super.pieChart = null;
    super.totalText = null;
    super.countText = null;
    super.lineChart = null;
    super.unitTextA = null;
    super.lowText = null;
    super.highText = null;
    super.openText = null;
    super.legendView = null;
    super.valueText = null;
    super.closeText = null;
    super.rateText = null;
    super.changeText = null;
    super.combinedChart = null;
    super.favoriteButton = null;
    super.volumeText = null;
    super.marketCapText = null;
    super.emptyView = null;
    super.countTwoText = null;
    super.rangeText = null;
    super.supplyText = null;
    super.unitTextB = null;
  }

  /**
   * Every lookup goes through findView, so when rootView is null all of these fields end up null.
   */
  @Override public final void bindViews(ViewFinder finder) {
    super.messageText = (TextView) finder.findView(R.id.jk);
    super.loadingView = (ImageView) finder.findView(R.id.ji);
    super.contentView = (ImageView) finder.findView(R.id.jj);
    super.timeText = (TextView) finder.findView(R.id.i8);
    super.barChart = (BarChart) finder.findView(R.id.hc);
    super.pieChart = (k0.aa.c) finder.findView(R.id.i7);
    super.totalText = (TextView) finder.findView(R.id.id);
    super.countText = (TextView) finder.findView(R.id.i5);
    super.lineChart = (LineChart) finder.findView(R.id.ht);
    super.unitTextA = (TextView) finder.findView(R.id.ho);
    super.lowText = (TextView) finder.findView(R.id.i_);
    super.highText = (TextView) finder.findView(R.id.h5);
    super.openText = (TextView) finder.findView(R.id.io);
    super.legendView = (SelectorView) finder.findView(R.id.hs);
    super.valueText = (TextView) finder.findView(R.id.ii);
    super.closeText = (TextView) finder.findView(R.id.ik);
    super.rateText = (TextView) finder.findView(R.id.ib);
    super.changeText = (TextView) finder.findView(R.id.h7);
    super.combinedChart = (CombinedChart) finder.findView(R.id.hn);
    super.favoriteButton = (ImageView) finder.findView(R.id.hl);
    super.volumeText = (TextView) finder.findView(R.id.im);
    super.marketCapText = (TextView) finder.findView(R.id.hq);
    super.emptyView = (TextView) finder.findView(R.id.il);
    super.countTwoText = (TextView) finder.findView(R.id.i3);
    super.rangeText = (TextView) finder.findView(R.id.ha);
    super.supplyText = (TextView) finder.findView(R.id.h9);
    super.unitTextB = (TextView) finder.findView(R.id.h3);
    // Listeners are attached only to views that the layout actually contains.
    View view = super.loadingView;
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(View view) {
          // A back click only queries controller.isActive() and ignores its result.
          CustomerOverviewFragment.this.controller.isActive();
        }
      });
    }
    View view2 = super.contentView;
    if (view2 != null) {
      view2.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(View view) {
          // the menu button has no action
        }
      });
    }
    // onAttached is called only after all twenty-seven fields have been assigned.
    super.onAttached();
  }

  /**
   * Returns null before onCreateView and after onDestroyView, since rootView is null then;
   * otherwise it searches only within rootView.
   */
  @Override public final <T extends View> T findView(int id) {
    View view = rootView;
    return view == null ? null : view.findViewById(id);
  }

  /**
   * Passes this fragment to the binder once its view has been created.
   */
  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    viewBinder.notifyViewChanged(this);
  }

  /**
   * Calling super here instead of the override keeps the bridge from posting the same dispatch
   * again in a loop.
   */
  private void superDispatchEvent(Request p0, LifecycleEvent p1, ResultCode p2, boolean p3, Object... p4) {
    super.dispatchEvent(p0, p1, p2, p3, p4);
  }

  /**
   * Hands the result to ReportFragment.onStartResult directly, without posting again.
   */
  private void superOnStartResult(ResultCode p0) {
    super.onStartResult(p0);
  }

  private void superOnEvent(LifecycleEvent p0, Object... p1) {
    super.onLifecycleEvent(p0, p1);
  }
}
