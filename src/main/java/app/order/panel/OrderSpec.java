/*
 * Holds the choices for an order being built or edited, and offers static helpers for the form.
 * getOffsetPrice reads the contract's last quote, which the price-step operators use as a
 * fallback. buildChoices fills a picker with time-in-force values. create makes a copy that shares
 * the same order and order item objects.
 */
package app.order.panel;

import java.math.BigDecimal;
import java.util.List;

import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.format2.NumberFormatter;
import app.model5.Ticker;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.StopType;
import app.order.TimeInForce;
import app.trading.OrderModel;
import app.trading.model.Order;
import app.trading.ui.OrderItem;
import app.types.Factory;

public class OrderSpec implements Factory {

    public OffsetFlag offsetFlag;
    public StopType stopType;
    public OrderType orderType;
    public boolean reduceOnly;
    public OrderItem orderItem;
    public Order order;
    /**
     * Both flags start true; create copies valid but not active, so a copy always has active set
     * to true.
     */
    public boolean valid = true;
    public boolean active = true;

    public OrderSpec() {
    }

    /**
     * Returns null when order is null or the feed has no quote for the contract.
     */
    public static BigDecimal getOffsetPrice(OrderModel order) {
        if (order == null) return null;
        Ticker quote = order.quoteSnapshotSubscriber.getQuote(order.contractId);
        return quote != null ? quote.getLastPrice() : null;
    }

    /**
     * Adds one item per TimeInForce constant, in declaration order, then marks the one equal to
     * selected. Enum constants are unique, so at most one index matches; if selected is null or
     * unmatched, selectedIndex is left as DialogModel sets it.
     */
    public static DialogModel buildChoices(TimeInForce selected) {
        DialogModel model = new DialogModel();
        List<ActionItem> items = model.items;
        for (TimeInForce e : TimeInForce.values()) {
            String label = NumberFormatter.enumLabel(e, "");
            items.add(new ActionItem(label, e, 0));
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).value == selected) {
                model.selectedIndex = i;
            }
        }
        return model;
    }

    public final boolean isReady() {
        // The first test reads this spec's orderType, but the second reads the type from the
        // attached order.
        if (orderItem != null && orderType == OrderType.LIMIT) return true;
        if (order != null && order.getOrderType() == OrderType.LIMIT) return true;
        // True for a fresh spec with no order or item only when its stop type is MKT_LMT.
        return order == null && orderItem == null && stopType == StopType.MKT_LMT;
    }

    @Override
    public final Object create() {
        // Order and orderItem are copied as references, so both specs point to the same objects.
        OrderSpec spec = new OrderSpec();
        spec.valid = this.valid;
        spec.order = this.order;
        spec.orderItem = this.orderItem;
        spec.offsetFlag = this.offsetFlag;
        spec.stopType = this.stopType;
        spec.orderType = this.orderType;
        spec.reduceOnly = this.reduceOnly;
        return spec;
    }
}
