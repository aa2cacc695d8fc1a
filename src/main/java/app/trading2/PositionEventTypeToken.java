/*
 * Gson type token that captures AccountResponse as the decode target type.
 */
package app.trading2;

import trading.event.AccountResponse;
import com.google.gson.reflect.TypeToken;

class PositionEventTypeToken extends TypeToken<AccountResponse> {
	public PositionEventTypeToken() {
	}
}
