/*
 * Builds the data behind the quotation screen and keeps its quote subscription in step with the
 * chosen group. onPrepare loads positions for the data source's instruments and fills the row
 * lists named by the state's keyList, grouping each active position by market and also into
 * "major" and "favorite". It then picks a selected key if none is set and forces updateSelection.
 * updateSelection turns the selected group into a set of ids and swaps the state's subscriber to a
 * new hub only when forced or when the current hub does not cover every id. onStop and onFinish
 * both drop the subscription.
 */
package app.pricing.chart;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.collect.BasicIntMap;
import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.data.DataPresenter;
import app.market.QuoteSnapshotHub;
import app.marketdata.DataSource;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model6.ResourceLink;
import app.order.api.Request;
import app.order2.Position;
import app.order2.TradingPreferences;
import k0.thread.ListUtils;
import app.trade.rows.SortableRow;
import lombok.SneakyThrows;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class QuotationController extends DataPresenter {
	public static final Logger2 LOG = LoggerFactory.forClass(QuotationController.class);

	public QuotationController() {
		super("controller.pricing.quotation");
	}
	
	@Override
	public final void onPrepare(Request self) {
		QuotationState state = (QuotationState) self;
		long time = database.getNextId();
		DataSource source = (DataSource) queue.getActiveOrders().get();
		Map<Short, ProductSpec> products = source.getInstruments();
		Map<Short, LocalizedName> names = source.getInstrumentCodes();
		IntHashMap<FuturesContract> contracts = source.getContracts();
		// The id taken from getNextId is passed to all three loader calls, so quotes, listing and
		// summary are loaded with the same value.
		state.quotes = Position.indexById(imageLoader.queryEntries(time, contracts, products, names));
		state.summary.listing = imageLoader.loadListing(time, state.quotes);
		state.summary.summary = imageLoader.loadSummary(time, source.getInstitution());
		
		final ConcurrentHashMap<String, ObjectList<SortableRow>> groups = state.groups;
		// Clearing first and then adding an empty list for every key means a repeated onPrepare
		// starts from empty groups instead of appending duplicates, and drops any group whose key
		// is no longer listed.
		groups.clear();
		final ObjectList<String> keys = state.keyList;
		for (int i = 0; i < keys.size; i++) {
			groups.put((String) keys.elements[i], new ObjectList<>());
		}
		
		final TradingPreferences summary = state.summary.summary;
		final BasicIntMap<Position> quotes = state.quotes;
		quotes.new ValueCollection();
		
		// grouped by market
		final Iterator<Position> iterator = quotes.valueIterator();
		while (iterator.hasNext()) {
			final Position position = iterator.next();
			if (!position.isActive()) {
				continue;
			}
			// Inactive positions are skipped. The lookups expect the market's name and the keys
			// "major" and "favorite" to be among keyList, since get returns null for any other
			// key. One position can land in up to three groups, each with its own SortableRow.
			groups.get(position.market.name()).add(new SortableRow(position, summary));
			
			if (position.isActive() && position.hasRelated()) {
				groups.get("major").add(new SortableRow(position, summary));
			}
			
			if (position.isFavoriteActive()) {
				groups.get("favorite").add(new SortableRow(position, summary));
			}
		}
		
		// With index -1, resolveKey picks "favorite" when the group just filled has at least one
		// row, and "major" otherwise.
		if (state.selectedKey == null) {
			state.selectedKey = state.resolveKey(-1);
		}
		// Forcing rebuilds the subscription even if the existing hub already covers the selected
		// ids.
		this.updateSelection(state, true);
		
		ResourceLink logo = source.getInstitution().getLogo();
		this.loadImage(logo);
		
	}

	@Override
	public final void onStop(Request self) {
		QuotationState state = (QuotationState) self;
		state.selection.unsubscribe();
	}

	@Override
	public final void onFinish(Request self) {
		QuotationState state = (QuotationState) self;
		state.selection.unsubscribe();
	}

	/**
	 * Prepares the subscription to quote updates
	 */
	@SneakyThrows
	public final void updateSelection(final QuotationState state, final boolean force) {
		// Example: the hub covers ids {1,2,3}. Selecting a group with {2,3} without force leaves
		// groupKeys empty and returns, keeping the wider subscription; a group with {3,4} lacks 4
		// in the hub, so it subscribes to {3,4}.
		final ConcurrentHashMap<String, ObjectList<SortableRow>> groups = state.groups;
		
		final QuoteSnapshotHub hub;
		// With no hub yet, targetKeys is empty, so any non-empty selection counts as new.
		final Set<Integer> targetKeys = new HashSet<>((hub = state.selection.hub) == null ? new ObjectList<Integer>(0) : hub.keys);
		final Set<Integer> newKeys = new HashSet<>();
		
		// determine quotes for the grouping
		state.indexOfKey(state.selectedKey);
		
		final List<SortableRow> rows = groups.get(state.selectedKey);
		// A missing or empty group yields no ids.
		for (SortableRow row: ListUtils.isEmptyList(rows) ? (List<SortableRow>) Collections.EMPTY_LIST : rows) {
			newKeys.add(row.order.getId());
		}
		
		final ObjectList<Integer> groupKeys;
		
		if (force || targetKeys.size() < newKeys.size() || !targetKeys.containsAll(newKeys)) {
			groupKeys = new ObjectList<>(newKeys);
		}
		else {
			groupKeys = new ObjectList<>(0);
		}
		
		// An empty group returns here even when forced, leaving the current subscription
		// untouched.
		if (groupKeys.size() <= 0) {
			return;
		}
		
		// The old subscription is released before the hub for groupKeys is attached.
		state.selection.unsubscribe();
		state.selection.attach((QuoteSnapshotHub) resolver.subscribeInstrument(groupKeys).get());
	}
}
