/*
 * Click consumer for OrderView. Code 0 asks the view's host to refresh the order and does nothing
 * when there is no host. Any other code switches the view to BUY, using the portfolio type from
 * the session's batch settings.
 */
package app.order.panel;

import app.order.Direction;
import app.order.OffsetFlag;
import app.types.Consumer2;

public final class ModeClickHandler implements Consumer2 {
  public final OrderView screen;
  public final int action;

  public ModeClickHandler(OrderView orderView, int position) {
    this.action = position;
    this.screen = orderView;
  }

  @Override
  public final void accept(Object clicked) {
    int action = this.action;
    switch(action) {
      case 0:
        OrderPanelView host = this.screen.host;
        if(host != null) {
          host.refreshOrder();
        }
        break;
      default:
        OrderView view = this.screen;
        OffsetFlag current = view.session.itemGroup.batch.getPortfolioType();
        Direction side = view.side;
        Direction desired = Direction.BUY;
        // Calls setSideAndType only when the side or the type differs, so a view already on BUY
        // with that type is left as it is.
        if(side != desired || view.orderType != current) {
          view.setSideAndType(desired, current);
        }
    }
  }
}
