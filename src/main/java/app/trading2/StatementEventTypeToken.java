package app.trading2;

import trading.event.StatementResponse;
import app.reflect.ValueHolder;

/**
 * Type token carrying StatementResponse as its generic argument, for statement events.
 */
class StatementEventTypeToken extends ValueHolder<StatementResponse> {
	public StatementEventTypeToken() {
	}
}
