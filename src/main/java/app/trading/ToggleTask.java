/*
 * Sets a confirmation bit in an OrderModel's settings and applies the settings through the
 * TradeController only when the bit changed. It then runs one trading API call for the order and
 * returns its EvaluationResponse. Mode 0 uses bit32 with queryOrder, and any other mode uses bit4
 * with placeOrder. getValue blocks until the request finishes.
 */
package app.trading;

import lombok.SneakyThrows;
import app.trading.model.OrderRequest;
import app.order.api.Request;
import app.order.SettingsFlags;
import app.reply.EvaluationResponse;
import app.order2.OrderSettings;
import k0.model2.Option;

public final class ToggleTask extends Option {

    public final boolean enabled;
    public final int mode;
    public final OrderRequest option;
    public final TradeController owner;
    public final Request target;

    /**
     * The mode comes directly from the caller, and only 0 gets its own branch.
     */
    public ToggleTask(TradeController controller, OrderModel target, boolean enabled, OrderRequest option, int mode) {
        super(true, false, false);
        this.mode = mode;
        this.owner = controller;
        this.target = target;
        this.enabled = enabled;
        this.option = option;
    }

    @Override
    @SneakyThrows
    public final Object getValue() {
        OrderSettings settings;
        OrderModel model;
        SettingsFlags cacheAnnouncements;
        boolean enable;
        switch (mode) {
            case 0:
                model = (OrderModel) this.target;
                settings = model.itemGroup.batch;
                cacheAnnouncements = settings.getConfirm();
                enable = this.enabled;
                // For example, if bit32 is already true and enabled is true, applySettings is
                // skipped and only queryOrder runs.
                if (cacheAnnouncements.isBit32() != enable) {
                    cacheAnnouncements.setBit32(enable);
                    this.owner.applySettings(model, settings);
                }
                EvaluationResponse orderResult = (EvaluationResponse) TradeController.getTradingApi(this.owner).queryOrder(this.option).get();
                if (this.owner.enabled) {
                    TradeController.LOG5.getClass();
                }
                return orderResult;
            default:
                model = (OrderModel) this.target;
                settings = model.itemGroup.batch;
                cacheAnnouncements = settings.getConfirm();
                enable = this.enabled;
                if (cacheAnnouncements.isBit4() != enable) {
                    cacheAnnouncements.setBit4(enable);
                    this.owner.applySettings(model, settings);
                }
                // Every mode other than 0 places the order here, after updating bit4.
                EvaluationResponse response = (EvaluationResponse) TradeController.getTradingApi(this.owner).placeOrder(this.option).get();
                if (this.owner.enabled) {
                    TradeController.LOG5.getClass();
                }
                return response;
        }
    }
}
