/*
 * Page of a quotation tab that lists the rows of one group, chosen by quoteKey, from the host
 * controller's QuotationState. onAttached wires the adapter, the layout manager and the refresh
 * throttle, and lifecycle events then refresh the rows. A QuoteSnapshot updates ticks in place,
 * and any other event rebuilds the rows from the model's selection and sorts them. h0 also renews
 * the quote subscription through the host tab.
 */
package k0.quote2;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.List;

import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.config2.Analytics;
import app.data.DataPresenter;
import app.market.QuoteSnapshot;
import app.model5.Ticker;
import app.pricing.chart.QuotationController;
import app.pricing.chart.QuotationState;
import app.pricing.chart.RefreshCallback2;
import app.pricing.chart.TradeTabsFragment;
import app.state.LifecycleEvent;
import app.trade.rows.PositionAdapter;
import app.trade.rows.SortableRow;
import app.trading.ClickDispatcher;
import app.trading.SubscriptionTask;
import app.ui.util.ThrottledEvents;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;
import app.action.ItemSelectAction;
import k0.thread.ArrayUtils;
import k0.thread.ListUtils;
import k0.thread.StringUtils;
import ui.fragment.ControllerFragment;

public class QuoteListFragment extends ControllerFragment implements TradeTabsFragment.PageCallback {

	public String quoteKey;

	public FixedRecyclerView recyclerView;
	public IconSheet refreshLayout;

	public PositionAdapter listAdapter;
	public LinearLayoutManager layoutManager;

	@Override
	public void onEvent2(LifecycleEvent event, Object... args) {
		if (isReady()) {

			QuotationState model = (QuotationState) controller.entry;

			Object arg1 = ArrayUtils.getOrDefault(args, 0, null);

			// Only EVENT with a QuoteSnapshot as first argument updates in place; every other case
			// rebuilds.
			if (event == LifecycleEvent.EVENT && arg1 instanceof QuoteSnapshot) {
				QuoteSnapshot data = (QuoteSnapshot) args[0];

				int lastIndex = layoutManager.K0();
				int firstIndex = layoutManager.J0();

				String groupKey = quoteKey;

				IntHashMap<Ticker> tickerMap = data.quotesByKey;
				List models = (List) model.groups.get(groupKey);
				int size = ListUtils.sizeOf(models);

				for (int i = 0; i < size; i++) {
					SortableRow row = (SortableRow) models.get(i);
					int orderId = row.order.getId();// key
					Ticker oldTick = row.holding;// the previous value
					row.sortMode = model.filter;

					Ticker newTick = tickerMap.get(orderId);

					// Rows with no new ticker for their order id keep their holding. With J0 at 2
					// and K0 at 5, updated row 3 gets the new tick in holding and the old one in
					// marketValue, while updated row 7 changes only holding.
					if (newTick != null) {
						row.holding = newTick;

						// rows currently on screen keep the previous tick
						if (i >= firstIndex && i <= lastIndex) {
							row.marketValue = oldTick;
						}
					}
				}

				PositionAdapter adapter = listAdapter;
				if (adapter != null) {
					adapter.submitList(models, recyclerView);
				}

			}
			else {
				PositionAdapter adapter = listAdapter;
				if (adapter != null) {
					String groupKey = quoteKey;

					ConcurrentHashMap groupMap = model.groups;

					List rows = (List) groupMap.get(groupKey);
					int size = ListUtils.sizeOf(rows);

					// Each row is reset from the model: marketValue is cleared, kind and sortMode
					// are copied, and holding takes the selection's quote for the order id when
					// one exists.
					for (int i = 0; i < size; i++) {
						SortableRow row = (SortableRow) rows.get(i);
						int orderId = row.order.getId();
						Ticker oldTicker = model.selection.getQuote(orderId);
						row.marketValue = null;
						row.kind = model.summary.summary;
						if (oldTicker != null) {
							row.holding = oldTicker;
						}
						row.sortMode = model.filter;
					}
					// A missing group is stored as an empty list, so later events find one.
					if (rows == null) {
						rows = new ObjectList(0);
						groupMap.put(groupKey, rows);
					}

					// Collections.sort uses the rows' natural ordering, and this list goes to the
					// adapter with no view, unlike the snapshot path.
					Collections.sort(rows);

					adapter.submitList(rows, null);
				}
			}
		}
	}

	@Override
	public final void g0() {
		super.g0();
		Analytics.logScreenView("view.pricing.quotation." + StringUtils.toLowerCaseOrNull(quoteKey), true);
	}

	@Override
	public final void h0() {
		super.h0();
		Analytics.logScreenView("view.pricing.quotation." + StringUtils.toLowerCaseOrNull(quoteKey), false);

		// The parent controller's fragment must be a TradeTabsFragment; nothing is renewed while
		// that host is not ready.
		TradeTabsFragment host = (TradeTabsFragment) controller.fragment;

		if (!host.isReady()) {
			return;
		}

		// renew the quote subscription through the host tab's controller
		QuotationState model = (QuotationState) host.controller.entry;

		QuotationController controller = (QuotationController) host.controller.getOwner();

		controller.submitTask("subscribe", model, new SubscriptionTask(controller, model, 4))
				.then(new RefreshCallback2(host));
	}

	@Override
	public void refresh() {
		IconSheet view = refreshLayout;

		// refreshLayout is null after QuoteListScreen.d0, so refresh then does nothing.
		if (view != null) {
			view.showIconView();
		}
	}

	@Override
	public final void onAttached() {
		super.onAttached();
		listAdapter = new PositionAdapter(recyclerView);

		recyclerView.j0(listAdapter);
		// Only a QuoteListScreen can attach; the cast throws for a plain QuoteListFragment.
		QuoteListScreen screen = (QuoteListScreen) this;
		listAdapter.listener = new ItemSelectAction(screen, 16);

		// The layout manager is kept because onEvent2 reads the visible range from it.
		recyclerView.l0(layoutManager = new LinearLayoutManager(1));

		ClickDispatcher task = new ClickDispatcher(screen, 12);
		ThrottledEvents.ThrottleState provider = new ThrottledEvents.ThrottleState(task);

		refreshLayout.throttleState = provider;
	}
}
