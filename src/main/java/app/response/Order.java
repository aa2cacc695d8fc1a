package app.response;

import java.util.List;

/**
 * One page of orders (today's orders or the order history); next is the cursor of the following
 * page, null on the last.
 */
public class Order {

    private List<app.trading.model.Order> orders;

    private Long next;

    public final List<app.trading.model.Order> getOrders() {
        return orders;
    }

    public final Long getNext() {
        return next;
    }
}
