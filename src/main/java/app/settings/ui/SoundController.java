package app.settings.ui;

import app.async.Promise;
import app.data.DataPresenter;
import app.model2.Broker;
import app.model6.ItemGroup;
import app.order.api.Request;

/**
 * Controller for the sound settings screen.
 */
public class SoundController extends DataPresenter {

    public static final k0.uh.b LOG16 =
            k0.uh.c.b(SoundController.class);


    public SoundController() {
        super("controller.setting.sound");
    }

    @Override
    public final void onPrepare(Request object) {
        // Expects a SoundSettingsState whose group is non-null, otherwise assigning the batch
        // throws.
        SoundSettingsState model = (SoundSettingsState) object;
        ItemGroup state = model.group;

        Promise promise1 = referenceData.fetchBroker();

        // Blocks on the broker promise, then resolves the batch for the current session account.
        state.batch = accountRepository.resolveBatch(sessionState.getAccount(), (Broker) promise1.get(), null);
    }
}
