/*
 * Prepares a SearchSettingState. It queries imageLoader with the next database id and the active
 * DataSource's contracts, instruments and instrument codes, then indexes the result by id into the
 * state's orders map, which buildItems later reads.
 */
package app.settings.ui;

import app.marketdata.DataSource;
import app.collect.IntHashMap;
import app.data.DataPresenter;
import app.order.api.Request;
import app.order2.Position;
import app.repo.DataStore;
import trading.api.AccountSession;

import java.util.Map;

public class SearchSettingController extends DataPresenter {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SearchSettingController.class);

    public SearchSettingController() {
        super("controller.setting.search");
    }

    /**
     * Static accessors that hand out the controller's database and imageLoader fields to code
     * holding the controller.
     */
    public static AccountSession getDatabase(SearchSettingController searchSettingController) {
        return searchSettingController.database;
    }

    public static DataStore getImageLoader(SearchSettingController searchSettingController) {
        return searchSettingController.imageLoader;
    }

    @Override
    public final void onPrepare(Request request) {
        SearchSettingState searchSettingState = (SearchSettingState)request;
        long accountId = this.database.getNextId();
        // The queue's active value must be a DataSource, or this cast throws.
        DataSource source = (DataSource) this.queue.getActiveOrders().get();
        searchSettingState.orders = Position.indexById(this.imageLoader.queryEntries(accountId, source.getContracts(), source.getInstruments(), source.getInstrumentCodes()));
    }
}
