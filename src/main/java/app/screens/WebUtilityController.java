/*
 * Presenter for the web order screen, registered under a fixed key; when preparing a request it
 * stores the image loader's settings on the OrderQuery as owner2.
 */
package app.screens;

import app.data.DataPresenter;
import app.order.api.Request;

public class WebUtilityController extends DataPresenter {

    public WebUtilityController() {
        super("controller.utility.web");
    }

    public final void onEvent(Request request, Object... args) {
    }

    @Override
    public final void dispatch(Request request) {
        String symbol = ((OrderQuery) request).symbol;
    }

    @Override
    public final void onPrepare(Request request) {
        ((OrderQuery) request).owner2 = imageLoader.getSettings();
    }
}
