/*
 * Places an order and returns the resulting EvaluationResponse, blocking until it arrives. Kind 0
 * works on a trade model through its controller's trading API, and any other kind works on a chart
 * state through the candle model. First the flag is copied into confirm bit 8 or bit 4, and the
 * settings are applied only when that bit actually changed.
 */
package app.trading;

import lombok.SneakyThrows;
import app.data.DataPresenter;
import app.data.StateEntry;
import k0.model2.Option;
import app.order.SettingsFlags;
import app.order.api.Request;
import app.order2.OrderSettings;
import app.pricing.chart.PricingChartController;
import app.pricing.chart.PricingChartState;
import app.reply.EvaluationResponse;
import app.trading.model.OrderRequest;

public final class LazyTask extends Option {
  public final DataPresenter owner; public final Request input; public final boolean flag;
  public final OrderRequest options; public final int kind;

  public LazyTask (final DataPresenter owner, final StateEntry state, final boolean flag, final OrderRequest options,
    final int kind) {
    super(true, false, false); this.owner = owner; this.input = state;
    this.flag = flag; this.options = options; this.kind = kind;
  }

  /**
   * SneakyThrows lets checked exceptions from the blocking get() propagate without being declared.
   */
  @Override @SneakyThrows public final Object getValue () {
    if (this.kind == 0) {
      final OrderModel input = (OrderModel)this.input;
      final OrderSettings s = input.itemGroup.batch; final SettingsFlags f = s.getConfirm();
      // Applying settings only on a real change avoids a save for every order when the bit already
      // matches.
      if (f.isBit8() != this.flag) { f.setBit8(this.flag); ((TradeController)this.owner).applySettings(input, s); }

      final EvaluationResponse snapshot = (EvaluationResponse)TradeController.getTradingApi((TradeController)this.owner).placeOrder(this.options).get();
      if (((TradeController)this.owner).enabled) TradeController.LOG5.getClass();
      return snapshot;
    }

    final PricingChartState input = (PricingChartState)this.input;
    final OrderSettings s = input.itemGroup.batch; final SettingsFlags f = s.getConfirm();
    if (f.isBit4() != this.flag) { f.setBit4(this.flag); ((PricingChartController)this.owner).applySettings(input, s); }

    final EvaluationResponse snapshot = (EvaluationResponse)PricingChartController.getCandleModel((PricingChartController)this.owner).placeOrder(this.options).get();
    if (((PricingChartController)this.owner).enabled) PricingChartController.LOG8.getClass();
    return snapshot;
  }
}
