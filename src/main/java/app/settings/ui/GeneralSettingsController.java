/*
 * Presenter whose onPrepare casts the request to SettingsModel and fills its settings from the
 * image loader's stored settings.
 */
package app.settings.ui;

import app.data.DataPresenter;
import app.order.api.Request;

public class GeneralSettingsController extends DataPresenter {
    public GeneralSettingsController() {
        super("controller.setting.general");
    }

    @Override
    public final void onPrepare(Request dest) {
        final SettingsModel model = (SettingsModel) dest;
        model.settings = imageLoader.getSettings();
    }
}
