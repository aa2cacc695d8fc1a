package app.order.panel;

import app.order.Direction;
import app.trading.TradingScreen;
import app.types.Consumer2;

public final class OrderClickListener implements Consumer2 {
    public final int index;
    public final OrderFormView owner;
    public final TradingScreen panel;

    public OrderClickListener(OrderFormView panelView, TradingScreen panel, int index) {
        this.index = index;
        this.owner = panelView;
        this.panel = panel;
    }

    @Override
    public void accept(Object view) {
        OrderFormView view2 = this.owner;
        // Index 0 always builds a SELL order for the close check. Every other index uses the
        // view's current side.
        switch (index) {
            case 0:
                panel.placeOrder(view2.buildOrder(Direction.SELL));
                return;
            default:
                if (view2.orderState.order == null) {
                    panel.placeOrder(view2.buildOrder(view2.side));
                }
                // This is a separate if that rereads order after placeOrder. Making it an
                // else would change the flow if that call sets an order.
                if (view2.orderState.order != null) {
                    panel.modifyOrder(view2.buildOrder(view2.side));
                }
                return;
        }
    }
}
