/*
 * Holds a fee schedule's ledger type, base amount and a map of amounts keyed by byte codes, with
 * getters and copy methods.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import app.order.LedgerType;
import app.task2.DeepCopyable;
import k0.thread.MapUtils;

public class FeeSchedule extends DeepCopyable implements Serializable {

  //region Fields
  private LedgerType type;
  private BigDecimal baseAmount;
  private Map<Byte, BigDecimal> amounts;

  //endregion

  //region Getters and Setters

  public Map<Byte, BigDecimal> getAmounts() {
    return amounts;
  }

  public BigDecimal getBaseAmount() {
    return baseAmount;
  }
  //endregion

  @Override
  public Object create() {
    final FeeSchedule schedule = new FeeSchedule();
    schedule.type = type;
    schedule.baseAmount = (baseAmount);
    // Unlike the other fields, which are assigned directly, amounts passes through
    // MapUtils.copyOf; create and deepCopy repeat the same steps, so both must change together.
    schedule.amounts = MapUtils.copyOf(amounts);
    return schedule;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override
  public DeepCopyable deepCopy() {
    final FeeSchedule schedule = new FeeSchedule();
    schedule.type = type;
    schedule.baseAmount = (baseAmount);
    schedule.amounts = MapUtils.copyOf(amounts);
    return schedule;
  }
}
