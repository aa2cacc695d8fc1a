package app.pricing.chart;

import java.util.concurrent.ConcurrentHashMap;

import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.data.StateEntry;
import app.market.QuoteSnapshotSubscriber;
import app.model6.ItemGroup;
import app.order.Exchange;
import app.order.api.Request;
import app.order2.Position;
import app.sort.SortState;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.trade.rows.SortableRow;

/** The request payload for one quotation screen instance. */
public class QuotationState extends StateEntry {
	
	/**
	 * The current selected content, derived
	 * from the {@link #keyList}.
	 */
	public String selectedKey;
	/**
	 * The current displayed symbols.
	 */
	public LinkedIntMap<Position> quotes;
	/**
	 * The current filter
	 */
	public SortState filter;
	/**
	 * Key list of supported {@link #groups}
	 */
	public ObjectList<String> keyList;
	/**
	 * Trading instruments, using following groups:
	 * <ul>
	 * <li> Exchanges </li>
	 * <li> Major </li>
	 * <li> Favorites </li>
	 * </ul>
	 * All the content is backed with references to the {@link #quotes}.
	 */
	public ConcurrentHashMap<String, ObjectList<SortableRow>> groups;
	/**
	 * Subscribes to quotes
	 */
	public QuoteSnapshotSubscriber selection;
	/**
	 * Listing and summary derived from the {@link #quotes}
	 */
	public ItemGroup summary;
	
	/**
	 * The default keys are Exchange.tags, and groups start empty until onPrepare fills them.
	 */
	public QuotationState() {
		this.filter = new SortState();
		this.keyList = ListUtils.asWrapper(Exchange.tags);
		this.selection = new QuoteSnapshotSubscriber();
		this.summary = new ItemGroup();
		this.groups = MapUtils.newConcurrentMap(16);
	}

	public final Request duplicate() {
		return create();
	}

	@Override
	public final QuotationState create() {
		// The no-argument-free constructor skips the defaults, since every field is assigned
		// below.
		final QuotationState result = new QuotationState(0);
		copyFields(this, result);
		result.selectedKey = this.selectedKey;
		result.keyList = ListUtils.asWrapper(this.keyList);
		// The copy shares this SortState instance.
		result.filter = this.filter;
		result.selection = result.copyValue(this.selection, false);
		result.summary = result.copyValue(this.summary, false);
		result.quotes = result.copySparseArray(this.quotes, false);
		// The map is new, but the row lists inside it are the same instances.
		result.groups = groups == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(groups);
		return result;
	}

	/**
	 * The position is returned, or 0 when the key is absent, which cannot be told apart from a
	 * match on the first key.
	 */
	public final int indexOfKey(final String key) {
		final ObjectList<String> keys = this.keyList;
		int i = 0;
		for (int index = 0; index < keys.size; index++) {
			if (StringUtils.equalsNullSafe((String) keys.elements[index], key)) {
				return i;
			}
			++i;
		}
		return 0;
	}

	/**
	 * Maps index to key, resolves the key if index is missing
	 */
	public final String resolveKey(final int index) {
		// An index of 0 or more returns that key, or null when out of range. A negative index
		// picks "favorite" when that group has rows, otherwise "major".
		if (index >= 0) { 
			final ObjectList<String> keys = this.keyList;
			return (String) (index >= 0 && index < keys.size ? keys.elements[index] : null);
		}
		if (ListUtils.sizeOf(MapUtils.getOrNull(groups, "favorite")) > 0) {
			return "favorite";
		}
		return "major";
	}

	/** Creates an empty instance whose fields are filled by {@link #create()}. */
	public QuotationState(int ignored) {
	}
}
