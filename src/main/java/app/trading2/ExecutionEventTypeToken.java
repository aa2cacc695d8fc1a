/*
 * Gson type token that captures ExecutionResponse as the decode target type.
 */
package app.trading2;

import trading.event.ExecutionResponse;
import com.google.gson.reflect.TypeToken;

class ExecutionEventTypeToken extends TypeToken<ExecutionResponse> {
	public ExecutionEventTypeToken() {
	}
}
