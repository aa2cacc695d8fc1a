/*
 * Holds three byte values for a level, a month count and an exchange, set through setters and
 * copied field by field.
 */
package app.trading.model;

import java.io.Serializable;

import app.task2.DeepCopyable;

public class ExchangeMonths extends DeepCopyable implements Serializable {
  private byte level;
  private byte months;
  private byte exchange;

  public void setExchange(byte exchange) {
    this.exchange = exchange;
  }

  public void setLevel(byte level) {
    this.level = level;
  }

  public void setMonths(byte months) {
    this.months = months;
  }

  @Override public Object create() {
    // create and deepCopy build the same copy separately, so a field added to the class must be
    // copied in both.
    ExchangeMonths eson = new ExchangeMonths();
    eson.level = (level);
    eson.months = (months);
    eson.exchange = (exchange);
    return eson;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override public DeepCopyable deepCopy() {
    ExchangeMonths eson = new ExchangeMonths();
    eson.level = (level);
    eson.months = (months);
    eson.exchange = (exchange);
    return eson;
  }
}
