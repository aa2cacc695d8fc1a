/*
 * Describes an exchange's depth level with two day counts and a version number, read through
 * getters and copied field by field.
 */
package app.trading.model;

import java.io.Serializable;

import app.order.DepthLevel;
import app.order.Exchange;
import app.task2.DeepCopyable;
import app.types.Counted;

public class ExchangeLevel extends DeepCopyable implements Counted, Serializable {
  private DepthLevel level;
  private int l1Days;
  private int l2Days;
  private Exchange exchange;
  private int version;


  @Override
  public int size() {
    // The Counted size reported here is the version field, not a count of items.
    return version;
  }

  //region Getters and Setters

  public Exchange getExchange() {
    return exchange;
  }

  public int getL1Days() {
    return l1Days;
  }

  public int getL2Days() {
    return l2Days;
  }

  public DepthLevel getLevel() {
    return level;
  }
  //endregion

  @Override public Object create() {
    // create and deepCopy build the same copy separately, so a field added to the class must be
    // copied in both.
    ExchangeLevel el = new ExchangeLevel();
    el.level = level;
    el.l1Days = l1Days;
    el.l2Days = l2Days;
    el.version = version;
    el.exchange = exchange;
    return el;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override public DeepCopyable deepCopy() {
    ExchangeLevel el = new ExchangeLevel();
    el.level = level;
    el.l1Days = l1Days;
    el.l2Days = l2Days;
    el.version = version;
    el.exchange = exchange;
    return el;
  }
}
