package app.customer.login;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import app.collect.ObjectList;
import app.model2.Currency;
import app.trading.model.FeeSchedule;
import app.format2.HalfUpFormatter;
import app.trading.PositionComparator;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import trading.event.StatementSubscriber;
import app.order.api.Request;
import app.data.StateEntry;
import k0.thread.MapUtils;

public class CustomerAccountState extends StateEntry {
  public StatementSubscriber loader;

  public Currency currency;
  public Map<Byte, Currency> currencies;
  public boolean showTotals;

  public CustomerAccountState() {
    loader = new StatementSubscriber();
  }

  @Override public final Request createInstance() {
    return create();
  }

  /**
   * Uses the int constructor so no StatementSubscriber is built only to be replaced. Base fields are
   * copied first, then this class's fields.
   */
  @Override public final CustomerAccountState create() {
    CustomerAccountState copy = new CustomerAccountState(0);
    StateEntry.copyFields(this, copy);
    copy.showTotals = showTotals;
    copy.currency = copy.copyValue(currency, true);
    copy.loader = copy.copyValue(loader, false);
    copy.currencies = copy.copyMap(currencies, false);
    return copy;
  }

  /**
   * Returns null when totals are hidden, totals is null, or there are no amounts. An amount whose
   * key maps to no currency is labelled and formatted as "---".
   */
  public final DialogModel buildTotals(FeeSchedule totals) {
    if (showTotals && totals != null) {
      Map<Byte, BigDecimal> map = totals.getAmounts();
      int size;
      if (map == null) {
        size = 0;
      } else {
        size = map.size();
      }
      if (size > 0) {
        DialogModel host = new DialogModel();
        ObjectList<ActionItem> list = new ObjectList<>(size);
        for (Map.Entry<Byte, BigDecimal> entry : totals.getAmounts().entrySet()) {
          Byte key = entry.getKey();
          BigDecimal value = entry.getValue();
          Currency curr = MapUtils.getOrNull(currencies, key);

          ActionItem e = new ActionItem();
          list.add(e);

          // The currency id is widened to a short; an unknown currency keeps its key.
          e.kind = (short) (curr == null ? key : curr.getId());

          HalfUpFormatter n1 = HalfUpFormatter.INSTANCE;
          e.label = n1.unitSuffix(curr, "---");
          // A null amount is shown as zero.
          if (value == null) {
            value = BigDecimal.ZERO;
          }
          e.value = n1.formatByPrecision(value, curr);
        }
        // Items are sorted once, after all of them have been added.
        Collections.sort(list, new PositionComparator(2));

        host.items = list;
        return host;
      }
    }
    return null;
  }

  // used by create(); leaves the loader unset because the copy assigns it
  public CustomerAccountState(int ignored) {}
}
