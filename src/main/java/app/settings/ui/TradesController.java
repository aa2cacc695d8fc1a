/*
 * Prepares a TradesState by filling its item group. It gets the queue's active-orders promise,
 * takes the institution from the DataSource that promise yields, and asks the image loader for
 * items keyed by the database's next id.
 */
package app.settings.ui;

import app.order.api.Request;
import app.marketdata.DataSource;
import app.data.DataPresenter;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.model2.Broker;
import app.model6.ItemGroup;
import app.concurrent.Promise;

public class TradesController extends DataPresenter {

    public final static Logger2 LOG11 = LoggerFactory.getLogger(TradesController.class);

    public TradesController() {
        super("controller.setting.trades");
    }

    @Override
    public final void onPrepare(Request state) {
        // The group is the state's own instance, so assigning its batch updates the state
        // directly.
        ItemGroup group = ((TradesState) state).tradesConfig;
        Promise p = this.queue.getActiveOrders();
        group.batch = this.imageLoader.fetchItems(this.database.getNextId(), ((DataSource) p.get()).getInstitution(), null);
    }
}
