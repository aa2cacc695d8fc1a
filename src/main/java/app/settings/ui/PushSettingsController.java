package app.settings.ui;

import app.data.DataPresenter;
import app.order.api.Request;

public class PushSettingsController extends DataPresenter {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(PushSettingsController.class);

    public PushSettingsController() {
        super("controller.setting.push");
    }

    /**
     * The request must be a PushSettingsState. It gets the loader's meta and the batch for the
     * current account id.
     */
    @Override
    public final void onPrepare(Request dest) {
        final PushSettingsState model = (PushSettingsState) dest;
        model.settings = imageLoader.getMeta();
        model.pushSettings = imageLoader.getBatch(database.getNextId());
    }

    /**
     * Sends the state's topics to the server with the device token and keeps them once the server
     * answered; the answer (a StatusResponse) is returned.
     */
    public final Object modify(PushSettingsState model) throws Exception {
        String token = model.settings == null ? null : model.settings.getToken();
        Object result = repository.subscribe(session.getDeviceInfo(), model.pushSettings.getTypes(), token).get();
        imageLoader.saveBatch(database.getNextId(), model.pushSettings);
        return result;
    }

}
