/*
 * Background option task that updates one confirmation flag in a screen's order settings, then
 * runs one trading request and returns its EvaluationResponse. mode selects the flag, the state
 * type and the call: 0 queries account info on an OrderModel, 1 places an order on an OrderModel,
 * and any other value places an order through a PricingChartController on a PricingChartState.
 * Settings are pushed to the controller only when the flag actually changes, and each request is
 * awaited with get before the value returns.
 */
package app.trading;

import lombok.SneakyThrows;
import app.collect.ObjectList;
import app.data.DataPresenter;
import app.data.StateEntry;
import app.trading.model.OrderRequest;
import app.order.api.Request;
import app.order.OffsetFlag;
import app.order.SettingsFlags;
import app.pricing.chart.PricingChartController;
import app.pricing.chart.PricingChartState;
import app.reply.EvaluationResponse;
import app.order2.OrderSettings;
import k0.model2.Option;
import app.types.Factory;

public final class SetOptionTask extends Option {

    public final boolean enabled;
    public final int mode;
    public final Factory option;
    /**
     * Cast to TradeController or to PricingChartController in getValue, depending on mode.
     */
    public final DataPresenter owner;
    /**
     * Must be an OrderModel for modes 0 and 1 and a PricingChartState for any other mode, or the
     * cast in getValue fails.
     */
    public final Request state;

    public SetOptionTask(DataPresenter controller, StateEntry state, boolean enabled, Factory option, int mode) {
        super(true, false, false);
        this.mode = mode;
        this.owner = controller;
        this.state = state;
        this.enabled = enabled;
        this.option = option;
    }

    /**
     * Fixes mode 1, so a task built this way always places the given order on the trade screen.
     */
    public SetOptionTask(TradeController controller, OrderModel state, OrderRequest option, boolean enabled) {
        super(true, false, false);
        this.mode = 1;
        this.owner = controller;
        this.state = state;
        this.option = option;
        this.enabled = enabled;
    }

    @Override
    @SneakyThrows
    public final Object getValue() {
        OrderModel state2;
        PricingChartState chartState;
        OrderSettings settings;
        SettingsFlags pishForIsConfirmable;
        boolean enable;
        switch (this.mode) {
            case 0:
                state2 = (OrderModel) this.state;
                settings = state2.itemGroup.batch;
                pishForIsConfirmable = settings.getConfirm();
                enable = this.enabled;
                // The comparison skips applySettings when the stored flag already equals the
                // requested value.
                if (pishForIsConfirmable.isBit16() != enable) {
                    pishForIsConfirmable.setBit16(enable);
                    ((TradeController) this.owner).applySettings(state2, settings);
                }
                // In mode 0 the option must be an ObjectList, while the other modes cast it to an
                // OrderRequest.
                EvaluationResponse tmp = (EvaluationResponse) TradeController.getTradingApi((TradeController) this.owner).queryAccountInfo((ObjectList) this.option).get();
                if (((TradeController) this.owner).enabled) {
                    TradeController.LOG5.getClass();
                }
                return tmp;
            case 1:
                state2 = (OrderModel) this.state;
                settings = state2.itemGroup.batch;
                pishForIsConfirmable = settings.getConfirm();

                // Close-type orders keep their choice in bit2 and all other orders use bit1, so
                // the two confirmations are stored apart.
                if (((OrderRequest) this.option).getTradeType() == OffsetFlag.CLOSE) {
                    enable = this.enabled;
                    if (pishForIsConfirmable.isBit2() != enable) {
                        pishForIsConfirmable.setBit2(enable);
                        ((TradeController) this.owner).applySettings(state2, settings);
                    }
                } else {
                    enable = this.enabled;
                    if (pishForIsConfirmable.isBit1() != enable) {
                        pishForIsConfirmable.setBit1(enable);
                        ((TradeController) this.owner).applySettings(state2, settings);
                    }
                }
                EvaluationResponse orderResult = (EvaluationResponse) TradeController.getTradingApi((TradeController) this.owner).placeOrder((OrderRequest) this.option).get();
                if (((TradeController) this.owner).enabled) {
                    TradeController.LOG5.getClass();
                }
                return orderResult;
            // Handles every mode other than 0 and 1, so the first constructor called with mode 2,
            // for example, ends up here.
            default:
                chartState = (PricingChartState) this.state;
                settings = chartState.itemGroup.batch;
                pishForIsConfirmable = settings.getConfirm();
                enable = this.enabled;
                if (pishForIsConfirmable.isBit8() != enable) {
                    pishForIsConfirmable.setBit8(enable);
                    ((PricingChartController) this.owner).applySettings(chartState, settings);
                }
                // The order goes through the chart controller's getCandles API instead of the
                // trading API.
                EvaluationResponse response = (EvaluationResponse) PricingChartController.getCandles((PricingChartController) this.owner).placeOrder((OrderRequest) this.option).get();
                if (((PricingChartController) this.owner).enabled) {
                    PricingChartController.LOG8.getClass();
                }
                return response;
        }
    }
}
