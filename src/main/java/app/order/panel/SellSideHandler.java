/*
 * Click consumer for OrderView. Code 0 submits the view's order. Any other code switches the view
 * to SELL, using the portfolio type from the session's batch settings.
 */
package app.order.panel;

import app.order.Direction;
import app.order.OffsetFlag;
import app.types.Consumer2;

public final class SellSideHandler implements Consumer2 {
  public final OrderView screen;
  public final int action;

  public SellSideHandler(OrderView orderView, int actionCode) {
    action = actionCode;
    screen = orderView;
  }

  @Override
  public final void accept(Object clicked) {
    int action = this.action;
    OrderView view = this.screen;
    switch(action) {
      case 0:
        view.submitOrder();
        break;
      default:
        OffsetFlag current = view.session.itemGroup.batch.getPortfolioType();
        Direction desired = Direction.SELL;
        // Returns early when the view is already on SELL with the current type, so setSideAndType
        // runs only on an actual change.
        if(!(view.side != desired) && view.orderType == current) {
          return;
        }

        view.setSideAndType(desired, current);
    }

  }
}
