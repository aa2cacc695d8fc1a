package app.trading2;

import trading.event.DepthResponse;
import app.reflect.ValueHolder;

/**
 * Type token carrying DepthResponse as its generic argument, for order events.
 */
class OrderEventTypeToken extends ValueHolder<DepthResponse> {
	public OrderEventTypeToken() {
	}
}
