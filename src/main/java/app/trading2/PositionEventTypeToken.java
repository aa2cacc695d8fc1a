package app.trading2;

import trading.event.AccountResponse;
import app.reflect.ValueHolder;

/**
 * Type token carrying AccountResponse as its generic argument, for position events.
 */
class PositionEventTypeToken extends ValueHolder<AccountResponse> {
	public PositionEventTypeToken() {
	}
}
