/*
 * Prepares the indicator settings screen by storing, in its state, the record the image loader
 * finds for the database's next id.
 */
package app.settings.ui;

import app.data.DataPresenter;
import app.order.api.Request;

public class IndicatorSettingController extends DataPresenter {
    public IndicatorSettingController() {
        super("controller.setting.indicator");
    }

    @Override
    public final void onPrepare(Request screen) {
        ((IndicatorSettingState) screen).settings = this.imageLoader.findRecord(this.database.getNextId());
    }
}
