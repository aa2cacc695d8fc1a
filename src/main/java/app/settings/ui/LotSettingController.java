/*
 * Fills a LotSettingState from the active DataSource. lotInfo.batch gets the items fetched for the
 * next database id and the source's institution, bidMap gets the instrument codes and askMap gets
 * the instruments.
 */
package app.settings.ui;

import app.concurrent.Promise;
import app.marketdata.DataSource;
import app.data.DataPresenter;
import app.model2.Broker;
import app.model6.ItemGroup;
import app.order.api.Request;

import java.util.Map;

public class LotSettingController extends DataPresenter {
    public LotSettingController() {
        super("controller.setting.lot");
    }

    @Override
    public final void onPrepare(Request request) {
        LotSettingState lotSettingState = (LotSettingState)request;
        ItemGroup lotInfo = lotSettingState.lotInfo;
        DataSource source = (DataSource) this.queue.getActiveOrders().get();
        lotInfo.batch = this.imageLoader.fetchItems(this.database.getNextId(), source.getInstitution(), null);
        // These are raw Map casts, so the Short-keyed types declared in LotSettingState are not
        // checked here.
        lotSettingState.bidMap = (Map)source.getInstrumentCodes();
        lotSettingState.askMap = (Map)source.getInstruments();
    }
}
