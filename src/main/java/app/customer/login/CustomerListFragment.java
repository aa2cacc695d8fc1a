/*
 * Binds the access list layout to the CustomerListScreen view fields and moves lifecycle events,
 * dispatches and refreshes onto the main thread. Each of these overrides posts a Runnable to
 * MainThread, which calls a static bridge, which calls a private super-method, so the superclass
 * logic runs later on the main thread instead of on the caller's thread. Views are looked up from
 * rootView, which is set in onCreateView and cleared in onDestroyView together with the superclass
 * fields.
 */
package app.customer.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.actions.ClickAction;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.order.api.Request;
import app.thread.MainThread;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class CustomerListFragment extends CustomerListScreen implements ViewFinder, ViewBinder {
  public View rootView;

  public final ViewBinder2 viewBinder = new ViewBinder2();

  public static final int MODE_NONE = 0;

  public CustomerListFragment() {
    new HashMap<>();
  }

  // static bridges so the posted runnables can reach the superclass implementations
  public static void runDispatchEvent(CustomerListFragment fragment, Request request, LifecycleEvent event, ResultCode status, Object[] args) {
    fragment.superDispatchEvent(request, event, status, true, args);
  }

  public static void runRefresh(CustomerListFragment fragment) {
    fragment.superRefresh();
  }

  public static void runOnEvent(CustomerListFragment fragment, LifecycleEvent event, Object[] args) {
    fragment.superOnEvent(event, args);
  }

  /**
   * Returns before the event is handled; the superclass sees it only when the posted runnable
   * runs.
   */
  @Override public final void onLifecycleEvent(LifecycleEvent event, Object... args) {
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        CustomerListFragment.runOnEvent(CustomerListFragment.this, event, args);
      }
    });
  }

  /**
   * The blocking argument is not forwarded: runDispatchEvent always passes true to the superclass.
   */
  @Override public final void dispatchEvent(Request request, LifecycleEvent event, ResultCode status, boolean blocking, Object... args) {
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        CustomerListFragment.runDispatchEvent(CustomerListFragment.this, request, event, status, args);
      }
    });
  }

  /**
   * This fragment's binder is the current one only while super.onCreate runs; whatever binder was
   * current before is put back afterwards.
   */
  @Override public final void onCreate(Bundle savedInstanceState) {
    ViewBinder2 previousViewBinding = ViewBinder2.current;
    ViewBinder2.current = viewBinder;
    ViewBinder2.register(this);
    super.onCreate(savedInstanceState);
    ViewBinder2.current = previousViewBinding;
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = null;
    View view;
    // attachToRoot is false, so the container only supplies layout parameters and the returned
    // view is attached by the fragment system.
    this.rootView = view = inflater.inflate(R.layout.bb, container, false);
    return view;
  }

  /**
   * Clearing rootView makes findView return null afterwards, and clearing the superclass fields
   * keeps the destroyed views from staying referenced.
   */
  @Override public final void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    super.titleView = null;
    super.emptyIcon = null;
    super.refreshIcon = null;
    super.recyclerView = null;
    super.refreshLayout = null;
  }

  @Override public final void bindViews(ViewFinder finder) {
    super.titleView = (TextView) finder.findView(R.id.jk);
    super.emptyIcon = (ImageView) finder.findView(R.id.ji);
    super.refreshIcon = (ImageView) finder.findView(R.id.jj);
    super.recyclerView = (FixedRecyclerView) finder.findView(R.id.k6);
    super.refreshLayout = (IconSheet) finder.findView(R.id.k5);
    // The empty icon is wired only when the layout has it; its click posts a ClickAction carrying
    // code 3 to the main thread.
    View view = super.emptyIcon;
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(View view) {
          MainThread.post(new ClickAction(CustomerListFragment.this, 3));
        }
      });
    }
    super.onAttached();
  }

  /**
   * Returns null before onCreateView or after onDestroyView, when rootView is null.
   */
  @Override public final <T extends View> T findView(int id) {
    View view = rootView;
    return view == null ? null : view.findViewById(id);
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    viewBinder.notifyViewChanged(this);
  }

  @Override public final void refresh() {
    MainThread.post(new Runnable() {
      @Override
      public final void run() {
        CustomerListFragment.runRefresh(CustomerListFragment.this);
      }
    });
  }

  private void superDispatchEvent(Request p0, LifecycleEvent p1, ResultCode p2, boolean p3, Object... p4) {
    super.dispatchEvent(p0, p1, p2, p3, p4);
  }

  private void superRefresh() {
    super.refresh();
  }

  private void superOnEvent(LifecycleEvent p0, Object... p1) {
    super.onLifecycleEvent(p0, p1);
  }
}
