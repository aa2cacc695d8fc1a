/*
 * Event carrying a list of orders, which the getter returns as null until it is assigned.
 */
package trading.event;

import java.util.List;

import app.trading.model.Order;
import app.task2.Event;

public class DepthResponse extends Event {

    private List<Order> orders;


    public DepthResponse() {}


    public final List<Order> getOrders() {
        return orders;
    }

}
