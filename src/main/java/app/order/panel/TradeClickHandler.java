/*
 * Click consumer that builds orders on OrderPanelView3 and hands them to TradingScreen. Code 0
 * places a BUY OPEN order. Code 1 closes the position whose side is stored in the side selector's
 * tag. Any other code modifies the existing order, using the panel's stored side and execution
 * mode.
 */
package app.order.panel;

import app.order.Direction;
import app.order.OffsetFlag;
import app.trading.TradingScreen;
import app.types.Consumer2;

public final class TradeClickHandler implements Consumer2 {
  public final TradingScreen target;
  public final OrderPanelView3 screen;
  public final int action;

  public TradeClickHandler(OrderPanelView3 panel, TradingScreen screen1, int actionCode) {
    action = actionCode;
    screen = panel;
    target = screen1;
  }

  @Override
  public final void accept(Object clicked) {
    int action = this.action;
    TradingScreen tradingScreen = this.target;
    OrderPanelView3 panel = this.screen;
    switch(action) {
      case 0:
        tradingScreen.placeOrder(panel.buildOrder(Direction.BUY, OffsetFlag.OPEN));
        break;
      case 1:
        Object sideTag = panel.sideSelector.getTag();
        // With no side tag set, the click sends nothing.
        if(sideTag != null) {
          // Closing a position trades in the opposite direction
          tradingScreen.placeOrder(panel.buildOrder(((Direction)sideTag).opposite(), OffsetFlag.CLOSE));
        }

        return;
      default:
        // A modification is attempted only while the panel's view state holds an order. Otherwise
        // the click does nothing.
        if(panel.viewState.order != null) {
          tradingScreen.modifyOrder(panel.buildOrder(panel.orderSide, panel.executionMode));
        }
    }
  }
}
