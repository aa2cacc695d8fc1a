/*
 * Gson type token that captures StatementResponse as the decode target type.
 */
package app.trading2;

import trading.event.StatementResponse;
import com.google.gson.reflect.TypeToken;

class StatementEventTypeToken extends TypeToken<StatementResponse> {
	public StatementEventTypeToken() {
	}
}
