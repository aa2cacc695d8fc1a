package app.trading;

import app.order.Direction;
import app.order.OffsetFlag;
import app.order.panel.OrderBookView;
import app.order.panel.OrderPanelView2;
import app.sort.ExpandableTradeView;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout2;
import k0.model2.Option;
import app.state.LifecycleEvent;
import app.types.Consumer2;

/**
 * Click handler of several views; kind picks the branch, and target must be the type that branch
 * casts to. 3: the depth view shows only the buy side. 4: today's orders load their next page.
 * 6: the quick ticket closes the lots held on the side its side view shows. 14: the depth list
 * expands or collapses.
 */
public final class ActionHandler implements Consumer2 {
    public final Object target;
    public final int kind;

    public ActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object event) {
        switch (kind) {
            case 3: {
                final OrderBookView view = (OrderBookView) target;
                view.selectedSide = Direction.BUY;
                view.onEvent(LifecycleEvent.REFRESH);
                return;
            }
            case 4: {
                final PositionSummaryLayout2 layout = (PositionSummaryLayout2) target;
                final TradingScreen screen = layout.presenter;
                if (screen == null || !screen.isReady()) return;
                final OrderModel model = (OrderModel) screen.controller.entry;
                final TradeController controller = (TradeController) screen.controller.getOwner();
                screen.showProgress();
                controller.submitTask("iterate", model, new Option(true, false, false) {
                    @Override
                    public Object getValue() {
                        controller.refreshPrice(model, true);
                        return null;
                    }
                }).then(new SubmitOrderCallback(screen, model, controller));
                return;
            }
            case 6: {
                final OrderPanelView2 panel = (OrderPanelView2) target;
                final Direction held = (Direction) panel.sideView.getTag();
                // The close order goes on the side opposite the held one; an untagged side view
                // sends nothing.
                if (held != null && panel.presenter != null && panel.presenter.presenter != null) {
                    panel.presenter.presenter.placeOrder(panel.buildOrder(held.opposite(), OffsetFlag.CLOSE));
                }
                return;
            }
            case 14: {
                final ExpandableTradeView view = (ExpandableTradeView) target;
                final boolean expanded = !Boolean.TRUE.equals(view.arrowIcon.getTag());
                view.arrowIcon.setTag(expanded);
                view.setExpanded(expanded);
                return;
            }
            default:
        }
    }
}
