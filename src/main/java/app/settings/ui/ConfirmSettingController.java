/*
 * Prepares a SettingsState before its screen uses it by storing, in the state's state2 group, the
 * items fetched for the next database id and the active DataSource's institution.
 */
package app.settings.ui;

import app.marketdata.DataSource;
import app.data.DataPresenter;
import app.model6.ItemGroup;
import app.order.api.Request;

public class ConfirmSettingController extends DataPresenter {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ConfirmSettingController.class);

    public ConfirmSettingController() {
        super("controller.setting.confirm");
    }

    @Override
    public final void onPrepare(Request request) {
        // The request must be a SettingsState and the queue's active value a DataSource, or these
        // casts throw.
        SettingsState confirmSettingState = (SettingsState)request;
        long accountId = this.database.getNextId();
        ItemGroup lotInfo = confirmSettingState.state2;
        DataSource source = (DataSource) this.queue.getActiveOrders().get();
        // lotInfo comes with the state and is filled in place.
        lotInfo.batch = this.imageLoader.fetchItems(accountId, source.getInstitution(), null);
    }
}
