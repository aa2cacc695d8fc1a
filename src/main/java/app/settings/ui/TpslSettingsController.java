/*
 * Prepares a TpslSettingState before its screen shows. onPrepare uses an id from the database to
 * fetch items for the current DataSource's institution and stores them as the batch of the state's
 * settings group. It then copies the source's instrument and instrument-code maps into the state.
 */
package app.settings.ui;

import app.concurrent.Promise;
import app.data.DataPresenter;
import app.logging.Logger2;
import app.marketdata.DataSource;
import app.model6.ItemGroup;
import app.order.api.Request;

import java.util.Map;
import app.logging.LoggerFactory;

public class TpslSettingsController extends DataPresenter {

    public static final Logger2 LOG = LoggerFactory.forClass(TpslSettingsController.class);

    public TpslSettingsController() {
        super("controller.setting.tpsl");
    }

    @Override
    public final void onPrepare(Request entry) {

        final TpslSettingState state = (TpslSettingState) entry;

        // settings must already be non-null, since its batch is assigned directly.
        final ItemGroup parent = state.settings;

        final DataSource source = (DataSource) queue.getActiveOrders().get();

        final long userId = database.getNextId();
        parent.batch = imageLoader.fetchItems(
                userId, source.getInstitution(), null);

        state.instruments = (Map) source.getInstruments();
        state.instrumentNames = (Map) source.getInstrumentCodes();
    }
}
