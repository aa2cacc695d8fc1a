/*
 * Holds an enabled flag, a multiplier that defaults to 1 and an order type. create returns a new
 * instance with all three fields copied.
 */
package app.order.panel;

import app.order.OrderType;
import app.types.Factory;

public class OrderSettings implements Factory {
  public boolean enabled = false;
  public int multiplier = 1;
  public OrderType orderType = null;

  @Override
  public final Object create() {
    OrderSettings copy = new OrderSettings();
    copy.enabled = enabled;
    copy.orderType = orderType;
    copy.multiplier = multiplier;
    return copy;
  }
}
