package app.settings.ui;

import app.async.AsyncValue;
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
        // lotInfo is created with the state, so it is not null here unless it was replaced.
        LotSettingState lotSettingState = (LotSettingState)request;
        ItemGroup lotInfo = lotSettingState.lotInfo;
        AsyncValue broker = this.repository.broker();
        AsyncValue localizedNames = this.repository.localizedNames();
        AsyncValue productSpecs = this.repository.productSpecs();
        lotInfo.batch = this.imageLoader.loadBatch(this.database.currentAccountId(), (Broker)broker.get(), null);
        // Names go to bidMap and specs to askMap, matching the value types declared in
        // LotSettingState.
        lotSettingState.bidMap = (Map)localizedNames.get();
        lotSettingState.askMap = (Map)productSpecs.get();
    }
}
