package app.order.panel;

import app.order.Direction;
import app.order.OffsetFlag;
import app.trading.TradingScreen;
import app.types.Consumer2;

/**
 * Code 0 closes with a BUY order, and any other code opens a SELL order. The built request, which
 * is null if validation failed, goes to placeOrder.
 */
public final class PositionActionHandler implements Consumer2 {
  public final TradingScreen target;
  public final OrderPanelView3 screen;
  public final int action;

  public PositionActionHandler(OrderPanelView3 panel, TradingScreen screen1, int position) {
    action = position;
    screen = panel;
    target = screen1;
  }

  @Override
  public final void accept(Object clicked) {
    int action = this.action;
    TradingScreen screen1 = this.target;
    OrderPanelView3  panel = this.screen;
    switch(action) {
      case 0:
        screen1.placeOrder(panel.buildOrder(Direction.BUY, OffsetFlag.CLOSE));
        return;
      default:
        screen1.placeOrder(panel.buildOrder(Direction.SELL, OffsetFlag.OPEN));
        return;
    }
  }
}
