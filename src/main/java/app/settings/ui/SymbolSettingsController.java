/*
 * Prepares the entry for the symbol settings screen. onPrepare takes an id from the database and
 * reads the current DataSource from the queue. It then queries positions for that id and the
 * source's contracts, instruments and instrument codes, and stores only the active ones in the
 * entry's items.
 */
package app.settings.ui;

import app.concurrent.Promise;
import app.marketdata.DataSource;
import app.collect.IntHashMap;
import app.data.DataPresenter;
import app.logging.Logger2;
import app.order.api.Request;
import app.order2.Position;
import k0.thread.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.logging.LoggerFactory;

public class SymbolSettingsController extends DataPresenter {

    public static final Logger2 LOG = LoggerFactory.forClass(SymbolSettingsController.class);

    public SymbolSettingsController() {
        super("controller.setting.symbol");
    }

    @Override
    public final void onPrepare(Request entry) {

        final SymbolSettingsModel state = (SymbolSettingsModel) entry;
        final long userId = database.getNextId();

        final DataSource source = (DataSource) this.queue.getActiveOrders().get();

        List<Position> all = imageLoader.queryEntries(
                userId, source.getContracts(), source.getInstruments(), source.getInstrumentCodes());

        ArrayList<Position> items;
        // A null or empty result still yields a list, so items is never null after this runs.
        if(CollectionUtils.isNullOrEmpty(all)) {
            items = new ArrayList<>(0);
        } else {
            // Capacity is the full result size, an upper bound on how many positions stay.
            items = new ArrayList<>(all.size());
            // Active positions keep their original order.
            for(int i = 0, c = all.size(); i < c; i++) {
                Position p = all.get(i);
                if(p.isActive()) {
                    items.add(p);
                }
            }
        }

        state.items = items;
    }

}
