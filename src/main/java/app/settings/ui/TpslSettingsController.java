package app.settings.ui;

import app.concurrent.Promise;
import app.data.DataPresenter;
import app.logging.Logger2;
import app.model2.Broker;
import app.model6.ItemGroup;
import app.order.api.Request;

import java.util.Map;
import app.logging.LoggerFactory;

/**
 * Fills a TpslSettingState with a batch built for the current user and broker, plus instrument and
 * name maps.
 */
public class TpslSettingsController extends DataPresenter {

    public static final Logger2 LOG = LoggerFactory.forClass(TpslSettingsController.class);

    public TpslSettingsController() {
        super("controller.setting.tpsl");
    }

    @Override
    public final void prepareData(Request entry) {

        final TpslSettingState state = (TpslSettingState) entry;

        final ItemGroup parent = state.settings;

        // All three requests are started before the first get() call.
        final Promise brokerResult = queue.requestBroker();
        final Promise instrumentsResult = queue.requestInstruments();
        final Promise namesResult = queue.requestInstrumentNames();

        final long userId = GeneralSettingsScreen.getUserId();
        // state.settings must be non-null; the batch is built with null as its third argument.
        parent.batch = GeneralSettingsController.buildBatch(
                userId, (Broker) brokerResult.get(), null);

        state.instruments = (Map) instrumentsResult.get();
        state.instrumentNames = (Map) namesResult.get();
    }
}
