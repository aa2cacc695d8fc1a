/*
 * Shows AccessState's sessions in a pull-to-refresh list. onPrepare sets up the title, the icons,
 * the adapter, the divider, and the refresh and load-more listeners. onLifecycleEvent copies the
 * snapshot's items into the adapter and syncs the sheet's refresh and load-more switches with it.
 * refresh ends the sheet's refresh after the superclass refresh.
 */
package app.customer.login;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.trade.view.StateAdapter;
import app.ui.list.TransactionWrapper;
import app.ui.decor.DividerItemDecoration;
import app.ui.list.TransactionAdapter;
import app.util.view.FilenameFormatter;
import app.ui.dialog.TaskDispatcher;
import app.state.LifecycleEvent;
import app.trading.ClickConsumer;
import app.customer.login.ListLabelFormatter;
import app.model6.SessionInfo;
import app.data.ComponentBase;
import app.ui.util.ThrottledEvents;
import k0.thread.Sentinels;
import k0.thread.ListUtils;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;

public class CustomerListScreen extends ComponentBase {
  public static final int INITIAL_PAGE = 0;

  public TextView titleView;

  public ImageView emptyIcon;

  public ImageView refreshIcon;

  public FixedRecyclerView recyclerView;

  public IconSheet refreshLayout;

  public StateAdapter adapter;

  @Override
  public final void onPrepare() {
    titleView.setText(R.string.ef);
    emptyIcon.setVisibility(View.VISIBLE);
    refreshIcon.setVisibility(View.INVISIBLE);
    RecyclerView listView = this.recyclerView;
    StateAdapter stateAdapter = new TransactionAdapter(listView, null);
    // Stable ids are set before setAdapter because RecyclerView rejects this change once the
    // adapter has observers.
    stateAdapter.setHasStableIds(true);
    this.adapter = stateAdapter;
    listView.setAdapter(stateAdapter);
    FilenameFormatter.configureRecycler(1, this.recyclerView);
    Drawable drawable = activity.getDrawable(R.drawable.c5);
    DividerItemDecoration decor = new DividerItemDecoration(drawable, 0, true);
    this.recyclerView.addItemDecoration(decor);
    TaskDispatcher dispatcher = new TaskDispatcher(this, 11);
    // Refresh gestures reach the TaskDispatcher, built with code 11, through a ThrottledConsumer;
    // the sheet's throttle state wraps a ClickConsumer built with code 9.
    refreshLayout.setOnRefreshListener(new ThrottledEvents.ThrottledConsumer(dispatcher));
    ClickConsumer consumer = new ClickConsumer(this, 9);
    refreshLayout.throttleState = new ThrottledEvents.ThrottleState(consumer);
  }

  @Override public void onLifecycleEvent(LifecycleEvent event, Object... args) {
    boolean stubShown = isReady();
    // controller.entry must be an AccessState; the cast fails for any other entry.
    AccessState state = (AccessState) controller.entry;
    if (stubShown) {
      StateAdapter stateAdapter = this.adapter;
      int count = state.accesses.size();
      ArrayList<TransactionWrapper> list = new ArrayList<>(count);
      Iterable items = state.accesses.items;
      // A snapshot without items yields an empty iteration instead of a null one.
      if (items == null) {
        items = Sentinels.EMPTY_ITERABLE;
      } else {
        Object iterator = Sentinels.EMPTY_MARKER;
      }
      for (SessionInfo access : (Iterable<SessionInfo>) items) {
        TransactionWrapper wrapper = new TransactionWrapper();
        wrapper.item = access;
        list.add(wrapper);
      }
      // Items are replaced in the adapter's own list, and the whole data set is reported as
      // changed.
      stateAdapter.enableStub();
      ListUtils.replaceAll(stateAdapter.items, list);
      stateAdapter.notifyDataSetChanged();
    }

    // Runs even when the screen is not ready; refresh is enabled only while the adapter has rows,
    // and load-more follows the snapshot's hasMore flag.
    IconSheet sheet = this.refreshLayout;
    if (sheet != null) {
      sheet.setRefreshEnabled(!this.adapter.isEmpty());
      sheet.setCanLoadMore(state.accesses.hasMore);
    }
  }

  @Override
  public void refresh() {
    super.refresh();
    IconSheet sheet = this.refreshLayout;
    if (sheet != null) {
      sheet.finishRefresh();
    }
  }
}
