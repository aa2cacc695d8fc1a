/*
 * Sets a confirmation bit in the screen's settings, applies the settings only if the bit changed,
 * then blocks on amendOrder and returns the EvaluationResponse. The constructor used decides the
 * branch. The TradeController constructor sets mode 0, which uses bit64 on an OrderModel and the
 * trading API. The PricingChartController constructor sets mode 1, which reaches the default
 * branch and uses bit2 or bit1 on a PricingChartState with the range API.
 */
package app.trading;

import lombok.SneakyThrows;
import app.data.DataPresenter;
import app.trading.model.OrderRequest;
import app.order.api.Request;
import app.order.OffsetFlag;
import app.order.SettingsFlags;
import app.pricing.chart.PricingChartController;
import app.pricing.chart.PricingChartState;
import app.reply.EvaluationResponse;
import app.order2.OrderSettings;
import k0.model2.Option;

public final class ToggleFlagTask extends Option {

    public final boolean enabled;
    public final int mode;
    public final OrderRequest option;
    public final DataPresenter owner;
    public final Request state;

    public ToggleFlagTask(PricingChartController controller, PricingChartState state, OrderRequest option, boolean enabled) {
        super(true, false, false);
        // getValue has no case for 1, so this mode is handled by the default branch.
        this.mode = 1;
        this.owner = controller;
        this.state = state;
        this.option = option;
        this.enabled = enabled;
    }

    public ToggleFlagTask(TradeController controller, OrderModel state, OrderRequest option, boolean enabled) {
        super(true, false, false);
        this.mode = 0;
        this.owner = controller;
        this.state = state;
        this.enabled = enabled;
        this.option = option;
    }

    @Override
    @SneakyThrows
    public final Object getValue() {
        OrderModel state2;
        PricingChartState chartState;
        OrderSettings settings;
        SettingsFlags oosIsClosedOnly;
        boolean enable;
        switch (this.mode) {
            case 0:
                state2 = (OrderModel) this.state;
                settings = state2.itemGroup.batch;
                oosIsClosedOnly = settings.getConfirm();
                enable = this.enabled;
                // Settings are reapplied only when bit64 differs from the requested value, so
                // repeating the same toggle sends no settings update.
                if (oosIsClosedOnly.isBit64() != enable) {
                    oosIsClosedOnly.setBit64(enable);
                    ((TradeController) this.owner).applySettings(state2, settings);
                }
                EvaluationResponse orderResult = (EvaluationResponse) TradeController.getTradingApi((TradeController) this.owner).amendOrder(this.option).get();
                if (((TradeController) this.owner).enabled) {
                    TradeController.LOG5.getClass();
                }
                return orderResult;
            default:
                chartState = (PricingChartState) this.state;
                settings = chartState.itemGroup.batch;
                oosIsClosedOnly = settings.getConfirm();

                // Close-type orders store their choice in bit2 and other orders in bit1, the same
                // split as SetOptionTask's mode 1.
                if (this.option.getTradeType() == OffsetFlag.CLOSE) {
                    enable = this.enabled;
                    if (oosIsClosedOnly.isBit2() != enable) {
                        oosIsClosedOnly.setBit2(enable);
                        ((PricingChartController) this.owner).applySettings(chartState, settings);
                    }
                } else {
                    enable = this.enabled;
                    if (oosIsClosedOnly.isBit1() != enable) {
                        oosIsClosedOnly.setBit1(enable);
                        ((PricingChartController) this.owner).applySettings(chartState, settings);
                    }
                }
                // The amend goes through getRange on the chart controller. get blocks, and any
                // failure is rethrown through @SneakyThrows.
                EvaluationResponse rangeResult = (EvaluationResponse) PricingChartController.getRange((PricingChartController) this.owner).amendOrder(this.option).get();
                if (((PricingChartController) this.owner).enabled) {
                    PricingChartController.LOG8.getClass();
                }
                return rangeResult;
        }
    }
}
