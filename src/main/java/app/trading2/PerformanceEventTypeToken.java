package app.trading2;

import trading.event.PerformanceResponse;
import app.reflect.ValueHolder;

/**
 * Type token carrying PerformanceResponse as its generic argument, for performance events.
 */
class PerformanceEventTypeToken extends ValueHolder<PerformanceResponse> {
	public PerformanceEventTypeToken() {
	}
}
