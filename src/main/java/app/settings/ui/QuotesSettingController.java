/*
 * Prepares the quotes settings screen by loading a summary into its state's settings group.
 */
package app.settings.ui;

import app.data.DataPresenter;
import app.marketdata.DataSource;
import app.logging.LoggerFactory;
import app.order.api.Request;
import app.logging.Logger2;
import app.concurrent.Promise;

public class QuotesSettingController extends DataPresenter {
    public static final Logger2 LOG = LoggerFactory.forClass(QuotesSettingController.class);

    public QuotesSettingController() {
        super("controller.setting.quotes");
    }

    @Override
    public final void onPrepare(Request screen) {
        QuotesSettingState quotesSettingsState = (QuotesSettingState) screen;
        // The active-orders promise result is cast to DataSource. Its institution, together with
        // the database's next id, is passed to loadSummary.
        Promise brokerPromise = this.queue.getActiveOrders();
        quotesSettingsState.settings.summary = this.imageLoader.loadSummary(this.database.getNextId(), ((DataSource) brokerPromise.get()).getInstitution());
    }
}
