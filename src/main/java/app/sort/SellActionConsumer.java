/*
 * Handles the sell-side actions of an `OrderPanel`. The variant number fixed at construction
 * chooses what `accept` does. Variant 0 submits the panel's order. Any other variant switches the
 * panel to the sell side, with the offset flag resolved from the session's portfolio mode.
 */
package app.sort;

import app.order.Direction;
import app.order.OffsetFlag;
import app.types.Consumer2;

public final class SellActionConsumer implements Consumer2 {
    public final int variant;
    public final OrderPanel panel;

    public SellActionConsumer(OrderPanel orderPanel, int i) {
        this.variant = i;
        this.panel = orderPanel;
    }

    @Override
    public final void accept(Object obj) {
        int defaultMode;
        switch (this.variant) {
            case 0: {
                defaultMode = OrderPanel.DEFAULT_MODE;
                this.panel.submitOrder();
                break;
            }
            default: {
                OrderPanel orderPanel2 = this.panel;
                OffsetFlag code = orderPanel2.session.itemGroup.batch.getPortfolioMode().resolveMode();
                Direction direction = orderPanel2.side;
                Direction sell2 = Direction.SELL;

                // The panel is updated only when its side or order kind differs, so selecting sell
                // again with the same resolved flag makes no call to `setSideAndType`.
                if (direction != sell2 || orderPanel2.orderKind != code) {
                    orderPanel2.setSideAndType(sell2, code);
                    break;
                }
                break;
            }
        }
    }
}
