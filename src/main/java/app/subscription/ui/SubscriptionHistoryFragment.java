/*
 * Shows the subscription history held in the controller's ListState, with refresh and load-more
 * through an IconSheet. handle rebuilds the list rows from state.results for every event except
 * EVENT, then updates the footer flags. refreshHistory fetches a fresh state; on success it
 * installs that state and handles a REFRESH. onAttached sets up the list and the sheet callbacks,
 * then requests an initial REFRESH. The subclass binds the views and queues handle and refresh
 * onto the main thread.
 */
package app.subscription.ui;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.ui.dialog.TaskDispatcher;
import app.config2.Analytics;
import app.collect.ObjectList;
import app.ui.decor.DividerItemDecoration;
import ui.fragment.ControllerFragment;
import app.util.view.FilenameFormatter;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.trading.ActionHandler;
import app.trading.ControllerTask;
import app.trading.ListState;
import app.trading.SubscriptionController;
import app.trading.SubscriptionFragment;
import app.trading.model.Subscription;
import app.trading.ui.HistoryListAdapter;
import app.trading.ui.PositionItem;
import app.ui.util.ThrottledEvents;
import k0.thread.Sentinels;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;

public class SubscriptionHistoryFragment extends ControllerFragment
        implements SubscriptionFragment.PageHandler {
    public FixedRecyclerView listView;
    public IconSheet stateView;

    public HistoryListAdapter adapter3;

    @Override
    public void handle(LifecycleEvent event, Object... args) {
        // The page model must be a ListState, or this cast fails. It is read outside the attach
        // check because the footer updates at the end use it for every event type.
        final ListState state = (ListState) this.controller.entry;

        // updates the list if is not event
        if (this.isReady() && event != LifecycleEvent.EVENT) {
            final HistoryListAdapter adapter = this.adapter3;

            final ObjectList<PositionItem> items;
            {
                // The row list is presized to the number of results.
                int size = state.results.size();
                items = new ObjectList<PositionItem>(size);

                Iterable source = state.results.items;
                // When results carry no item list, an empty iterable is used, so the adapter ends
                // up empty.
                if (source == null) {
                    source = Sentinels.EMPTY_ITERABLE;
                } else {
                    Object instance = Sentinels.EMPTY_MARKER;
                }

                for (Subscription item : (Iterable<Subscription>) source) {
                    PositionItem itemView = new PositionItem();

                    // The contract is null when the currency map has no entry for the
                    // subscription's currency.
                    itemView.contract = MapUtils.getOrNull(state.currencies, item.getCurrency());
                    itemView.position = item;

                    items.add(itemView);
                }
            }

            // The stub is enabled before the rows are replaced. The footer check below reads
            // isStubShown to decide whether refreshing is allowed.
            adapter.enableStub();
            // The adapter's list is replaced in place with the new rows.
            ListUtils.replaceAll(adapter.items, items);

            adapter.notifyDataSetChanged();
        }

        // updates views; stateView is null once the views are released
        if (this.stateView != null) {
            // Refresh is enabled only while no stub is shown, and load-more follows
            // results.summary.
            this.stateView.setRefreshEnabled(!this.adapter3.isStubShown());
            this.stateView.setCanLoadMore(state.results.summary);
        }
    }

    /**
     * Builds a new state through entry.create() and hands it with the force flag to the owning
     * controller. The progress display is shown first. On failure the new state is not installed
     * and the current list stays. On success setState installs it, and handle redraws from it.
     */
    public final void refreshHistory(final boolean force) {
        final ListState state = (ListState) this.controller.entry.create();
        final SubscriptionController controller = (SubscriptionController) this.controller.getOwner();
        final SubscriptionFragment fragment = (SubscriptionFragment) this.controller.fragment;

        fragment.showProgress();

        controller
                .refresh(state, force)
                .then(
                        fragment.new ResultCallback(true) {
                            @Override
                            public final void onValueChanged(ResultCode status, Object value) {
                                if (status.isSuccess()) {
                                    SubscriptionHistoryFragment.this.setState(state, true);
                                    SubscriptionHistoryFragment.this.handle(LifecycleEvent.REFRESH);
                                }
                            }
                        }
                );
    }

    @Override
    public final void g0() {
        F = true;
        // g0 and h0 log the same screen name and differ only in the boolean passed, true here and
        // false in h0.
        Analytics.logScreenView("view.pricing.subscription.history", true);
    }

    @Override
    public final void h0() {
        F = true;
        Analytics.logScreenView("view.pricing.subscription.history", false);
    }

    @Override
    public void refresh() {
        // Once the views are released stateView is null and there is no refresh indicator to
        // finish.
        IconSheet stateView = this.stateView;
        if (stateView != null) {
            stateView.finishRefresh();
        }
    }

    @Override
    public final void onAttached() {
        super.onAttached();

        // The recycler is laid out vertically before its decoration and adapter are attached.
        FilenameFormatter.configureRecycler(RecyclerView.VERTICAL, this.listView);

        Drawable drawable = this.activity.getDrawable(R.drawable.c5);
        this.listView.addItemDecoration(new DividerItemDecoration(drawable, 0, true));
        this.listView.setAdapter(this.adapter3 = new HistoryListAdapter(listView));

        // This cast requires the instance to be a SubscriptionHistoryScreen; any other instance
        // throws ClassCastException.
        final SubscriptionHistoryScreen screen = (SubscriptionHistoryScreen) this;
        // Load-more requests pass through a throttling wrapper into an ActionHandler bound to this
        // screen.
        this.stateView.setOnLoadMore(
                new ThrottledEvents.ThrottledConsumer(new ActionHandler(screen, 7))
        );

        // Throttle state for the sheet, which dispatches through a TaskDispatcher bound to this
        // screen.
        this.stateView.throttleState = new ThrottledEvents.ThrottleState(
                new TaskDispatcher(screen, 10)
        );
        // Fills the list from the current state. In the screen subclass this call is queued, so it
        // runs after onAttached returns.
        handle(LifecycleEvent.REFRESH);
    }
}
