/*
 * Defers a loading job whose result comes from getValue, switching on kind. Kind 0 loads older
 * trade items, and kinds 1 and 2 load reports and then mark the state FLEDGED. Any other kind
 * fetches the next page of chart ticks, stores the page cursor back in the subscriber and adds the
 * ticks to its hub.
 */
package app.trading;

import app.customer.login.CustomerReportController;
import app.customer.login.ReportState;
import app.data.DataPresenter;
import app.data.StateEntry;
import app.finance.Quote;
import app.market.TickHub;
import app.market.TickSubscriber;
import k0.model2.Option;
import app.order.api.Request;
import app.pricing.chart.PricingChartController;
import app.pricing.chart.PricingChartState;
import app.state.TransferState;
import app.result.ChartResult;
import app.trading.data.TickSet;
import k0.thread.ListUtils;
import java.util.Map;

public final class ComputeTask extends Option {
  public final int kind;
  public final DataPresenter owner;
  public final Request input;

  public ComputeTask (final DataPresenter owner, final StateEntry state, final int kind) {
    super(false, false, false); this.owner = owner; this.input = state; this.kind = kind;
  }

  /**
   * The report constructor always fixes kind 1 and passes true as the first super flag, unlike the
   * general constructor.
   */
  public ComputeTask (final CustomerReportController owner, final ReportState state) {
    super(true, false, false); this.owner = owner; this.input = state; this.kind = 1;
  }

  @Override public final Object getValue () {
    switch (kind) {
      case 0: return ((TradeController)this.owner).loadOlderItems((OrderModel)this.input);
      case 1: {
        final ReportState input = (ReportState)this.input;
        ((CustomerReportController)this.owner).loadReport(input, false);
        // The state is marked only after loadReport returns; an exception leaves it unchanged.
        input.state = TransferState.FLEDGED;
        return Boolean.TRUE;
      }
      case 2: {
        // The next page of reports is merged after the loaded ones.
        final ReportState input = (ReportState)this.input;
        ((CustomerReportController)this.owner).loadReport(input, true);
        input.state = TransferState.FLEDGED;
        return Boolean.TRUE;
      }
    }

    final PricingChartController that = (PricingChartController)this.owner;
    final PricingChartState state = (PricingChartState)this.input;
    final int index = state.contractId; final TickSubscriber subscriber = state.tickHub;
    // A subscriber without room gets an empty result flagged false, and nothing is fetched.
    if (!subscriber.hasRoom()) return new ChartResult<>(null, false);

    final int limit = that.getSettings().limit;
    // An id of 0 counts as unset, so for example id 0 with a held tick 42 resumes from 42.
    final Long fromId = subscriber.id != null && subscriber.id != 0 ? subscriber.id : null;
    final TickHub hub = subscriber.hub;
    final Map.Entry<Long, Quote> lastEntry = hub != null ? hub.ticks.lastEntry() : null;
    final Quote lastQuote = lastEntry != null ? lastEntry.getValue() : null;
    // resume from the stored id, else from the newest tick already held
    final TickSet set = (TickSet)PricingChartController.getOverlays(that).fetchContractData(index,
      fromId != null ? fromId : lastQuote != null ? lastQuote.getId() : null, limit).get();

    // The returned cursor becomes subscriber.id, so the next call resumes after this page.
    final ChartResult range = ChartResult.of(ListUtils.split(limit, set.getTicks()), set.getNext());
    subscriber.id = range.id;
    // The hub is read again after the blocking fetch, and the ticks are added only if it is still
    // present.
    final TickHub current = subscriber.hub;
    if (current != null) current.addTicks(range.candles);
    return range;
  }
}
