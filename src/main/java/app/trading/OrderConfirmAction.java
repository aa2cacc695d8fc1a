package app.trading;

import app.presenter.DialogPresenter;
import app.trading.model.OrderRequest;
import trader.order.detail.PositionDetailState;
import trader.order.detail.PositionOptions;

/**
 * Sends the order once its confirmation dialog is accepted. Kind 0 places, 1 cancels, 2 modifies,
 * 3 hedges, 4 cancels all orders, 5 closes all positions and 6 reverses a position. The dialog's result carries whether the confirmation stays on.
 */
public final class OrderConfirmAction implements DialogPresenter {

    public final TradingScreen screen;
    public final OrderRequest request;
    public final int kind;

    public OrderConfirmAction(TradingScreen screen, OrderRequest request, int kind) {
        this.screen = screen;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
                screen.submitPlace(request, ((PositionDetailState) result).enabled);
                return;
            case 1:
                screen.deleteOrder(request, ((PositionOptions) result).enabled);
                return;
            case 2:
                screen.submitModify(request, ((PositionDetailState) result).enabled);
                return;
            case 3:
                screen.hedgeOrder(request, ((PositionDetailState) result).enabled);
                return;
            case 4:
                screen.cancelAllOrders(((PositionOptions) result).enabled);
                return;
            case 5:
                screen.liquidate(((PositionOptions) result).enabled);
                return;
            default:
                screen.reverseOrder(request, ((PositionDetailState) result).enabled);
        }
    }
}
