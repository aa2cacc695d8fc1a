/*
 * Groups the settings objects for one item with a list of SymbolKey entries, and lets callers look
 * up or create the entry that matches the current listing. create duplicates each settings object
 * through copyItem and rebuilds the list with ListUtils.asWrapper.
 */
package app.model6;

import java.io.Serializable;
import java.util.List;

import app.order.Side;
import app.order.Timeframe;
import app.order2.Credentials;
import app.order2.IndicatorSettings;
import app.order2.OrderSettings;
import app.order2.SymbolKey;
import app.order2.TradeSettings;
import app.order2.TradingPreferences;
import app.task2.DeepCopyable;
import k0.thread.ListUtils;

/**
 * Model class representing ItemGroup data.
 */
public class ItemGroup extends DeepCopyable implements Serializable {
    public OrderSettings batch;
    public List<SymbolKey> items;
    public Credentials settings;
    public IndicatorSettings state;
    public TradeSettings listing;
    public TradingPreferences summary;


    @Override
    public final ItemGroup create() {
        ItemGroup dst = new ItemGroup();
        dst.listing = (TradeSettings) copyItem(listing, true);
        dst.summary = (TradingPreferences) copyItem(summary, true);
        dst.batch = (OrderSettings) copyItem(batch, true);
        dst.items = ListUtils.asWrapper(items);
        dst.settings = (Credentials) copyItem(settings, true);
        dst.state = (IndicatorSettings) copyItem(state, true);
        return dst;
    }

    /**
     * Finds the item matching the current listing; when none matches and add is set,
     * a new one is created from the listing and appended.
     */
    public final SymbolKey findOrAddItem(boolean add) {
        // A null listing leaves nothing to match, so null is returned and items is not touched;
        // otherwise items must be non-null.
        TradeSettings listing = this.listing;
        if (listing == null) {
            return null;
        }
        List<SymbolKey> items = this.items;
        SymbolKey item = null;
        int contractIdx = listing.getContractId();
        Timeframe listingType = listing.getType();
        Side listingSide = listing.getSide();
        // Linear scan on the listing's contract id, side and timeframe type; the first matching
        // key wins, so later duplicates are never returned.
        for (SymbolKey key : items) {
            if (SymbolKey.matches(contractIdx, listingSide, listingType, key)) {
                item = key;
                break;
            }
        }
        if (item == null && add) {
            item = SymbolKey.fromSettings(listing);
            // Appends to this group's own list, so the next call with the same listing finds this
            // key.
            items.add(item);
        }
        return item;
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }
}
