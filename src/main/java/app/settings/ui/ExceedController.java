package app.settings.ui;

import app.data.DataPresenter;
import app.model2.Broker;
import app.model6.ItemGroup;
import app.order.api.Request;

import java.util.Map;
import app.concurrent.Promise;

/**
 * Controller for the exceed settings screen.
 */
public class ExceedController extends DataPresenter {

    public static final org.slf4j.Logger LOG15 =
            org.slf4j.LoggerFactory.getLogger(ExceedController.class);


    public ExceedController() {
        super("controller.setting.exceed");
    }

    @Override
    public final void onPrepare(Request object) {
        // Expects an ExceedState. Its constructor guarantees exceedData is non-null.
        ExceedState model = (ExceedState) object;

        ItemGroup state = model.exceedData;

        // All three promises are requested before the first get, so waiting on one does not hold
        // back issuing the others.
        Promise promise1 = referenceData.fetchBroker();
        Promise promise2 = referenceData.fetchProductSpecs();
        Promise promise3 = referenceData.fetchLocalizedNames();

        // The batch is resolved for the current session account and the fetched broker, with null
        // as the third argument.
        state.batch = accountRepository.resolveBatch(sessionState.getAccount(), (Broker) promise1.get(), null);
        model.prices = (Map) promise2.get();
        model.quantities = (Map) promise3.get();
    }
}
