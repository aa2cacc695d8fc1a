package app.trading2;

import trading.event.ExecutionResponse;
import app.reflect.ValueHolder;

/**
 * Type token carrying ExecutionResponse as its generic argument, for execution events.
 */
class ExecutionEventTypeToken extends ValueHolder<ExecutionResponse> {
	public ExecutionEventTypeToken() {
	}
}
