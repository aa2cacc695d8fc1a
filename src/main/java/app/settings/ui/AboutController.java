/*
 * Fills an AboutState before display by copying the image loader's meta into the state's
 * aboutConfig field.
 */
package app.settings.ui;

import app.order.api.Request;
import app.data.DataPresenter;

public class AboutController extends DataPresenter {

    public AboutController() {
        super("controller.setting.about");
    }

    @Override
    public final void onPrepare(Request state) {
        AboutState s = (AboutState) state;
        s.aboutConfig = imageLoader.getMeta();
    }
}
