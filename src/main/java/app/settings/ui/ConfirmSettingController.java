package app.settings.ui;

import app.account.BrokerAccount;
import app.async.AsyncValue;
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
        ConfirmSettingState confirmSettingState = (ConfirmSettingState)request;
        long accountId = this.database.currentAccountId();
        ItemGroup lotInfo = confirmSettingState.lotInfo;
        AsyncValue brokerAccount = this.repository.brokerAccount();
        // The broker account value must be present, since a null from get() fails here before the
        // batch loads. lotInfo comes with the state and is filled in place.
        lotInfo.batch = this.imageLoader.loadBatch(accountId, ((BrokerAccount)brokerAccount.get()).getBroker(), null);
    }
}
