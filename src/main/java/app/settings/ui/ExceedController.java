/*
 * Fills an ExceedState before its screen is shown. onPrepare takes the current DataSource from the
 * queue's active orders. It fetches the item batch for the next database id and that source's
 * institution into exceedData. It then stores the source's instrument and instrument-code maps
 * into prices and quantities.
 */
package app.settings.ui;

import app.data.DataPresenter;
import app.marketdata.DataSource;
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
        // The request must be an ExceedState; any other type fails here with a ClassCastException.
        ExceedState model = (ExceedState) object;

        ItemGroup state = model.exceedData;

        DataSource source = (DataSource) queue.getActiveOrders().get();

        state.batch = imageLoader.fetchItems(database.getNextId(), source.getInstitution(), null);
        model.prices = (Map) source.getInstruments();
        model.quantities = (Map) source.getInstrumentCodes();
    }
}
