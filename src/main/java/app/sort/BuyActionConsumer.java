/*
 * Handles the buy-side actions of an `OrderPanel`. The variant number chosen at construction picks
 * the behaviour in `accept`. Variant 0 asks the panel's controller, when one is set, to lay out
 * its chart again. Any other variant switches the panel to the buy side, using the offset flag
 * resolved from the session's portfolio mode.
 */
package app.sort;

import app.order.Direction;
import app.order.OffsetFlag;
import app.types.Consumer2;

public final class BuyActionConsumer implements Consumer2 {
    public final int variant;
    public final OrderPanel panel;

    public BuyActionConsumer(OrderPanel orderPanel, int i) {
        this.variant = i;
        this.panel = orderPanel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0: {
                OrderPanel orderPanel = this.panel;
                if(orderPanel.controller!=null) {
                    orderPanel.controller.relayoutChart();
                }
                break;
            }
            default: {
                OrderPanel orderPanel2 = this.panel;
                OffsetFlag code = orderPanel2.session.itemGroup.batch.getPortfolioMode().resolveMode();
                Direction direction = orderPanel2.side;
                Direction buy2 = Direction.BUY;

                // The panel is only updated when its side or its order kind differs from the
                // target. Repeated clicks on an already selected buy side therefore cause no extra
                // `setSideAndType` call.
                if (direction != buy2 || orderPanel2.orderKind != code ) {
                    orderPanel2.setSideAndType(buy2, code);
                    break;
                }
                break;
            }
        }
    }
}
