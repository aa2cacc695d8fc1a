/*
 * Fills the item group of a SoundSettingsState before its screen is shown. It takes the current
 * DataSource from the queue's active orders and fetches the item batch for the next database id
 * and that source's institution.
 */
package app.settings.ui;

import app.data.DataPresenter;
import app.marketdata.DataSource;
import app.model6.ItemGroup;
import app.order.api.Request;
import app.concurrent.Promise;

/**
 * Controller for the sound settings screen.
 */
public class SoundController extends DataPresenter {

    public static final org.slf4j.Logger LOG16 =
            org.slf4j.LoggerFactory.getLogger(SoundController.class);


    public SoundController() {
        super("controller.setting.sound");
    }

    @Override
    public final void onPrepare(Request object) {
        // The request must be a SoundSettingsState, or the cast throws.
        SoundSettingsState model = (SoundSettingsState) object;
        ItemGroup state = model.group;

        DataSource source = (DataSource) queue.getActiveOrders().get();

        state.batch = imageLoader.fetchItems(database.getNextId(), source.getInstitution(), null);
    }
}
