/*
 * Syncs the cancel-all confirmation flag with the user's choice, then queries the account through
 * the trading API and returns that response.
 */
package app.trading;

import lombok.SneakyThrows;
import app.order.SettingsFlags;
import app.order2.OrderSettings;
import app.reply.EvaluationResponse;
import k0.model2.Option;

/**
 * Cancels every pending order. The cancel-all confirmation flag (Bit128) is first set to
 * `enabled`, and the settings are stored only when it changes.
 */
public final class DeleteAllTask extends Option {

    public final TradeController owner;
    public final OrderModel model;
    public final boolean enabled;

    public DeleteAllTask(TradeController controller, OrderModel model, boolean enabled, int kind) {
        super(true, false, false);
        this.owner = controller;
        this.model = model;
        this.enabled = enabled;
    }

    @Override
    @SneakyThrows
    public final Object getValue() {
        OrderSettings settings = model.itemGroup.batch;
        SettingsFlags flags = settings.getConfirm();
        // Comparing first means applySettings runs only when the flag really changes, so an
        // unchanged choice skips it.
        if (flags.isBit128() != enabled) {
            flags.setBit128(enabled);
            owner.applySettings(model, settings);
        }
        // get() blocks this background task until the account query finishes; its result is cast
        // to EvaluationResponse and returned.
        EvaluationResponse response = (EvaluationResponse) TradeController.getTradingApi(owner).queryAccount().get();
        if (owner.enabled) {
            TradeController.LOG5.getClass();
        }
        return response;
    }
}
