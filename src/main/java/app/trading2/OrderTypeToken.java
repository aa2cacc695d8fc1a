package app.trading2;

import app.reflect.ValueHolder;
import app.response.Order;

/**
 * Type token whose generic argument, Order, supplies the list decoding type.
 */
class OrderTypeToken extends ValueHolder<Order> {
	public OrderTypeToken() {
	}
}
