/*
 * Gson type token that captures DepthResponse as the decode target type.
 */
package app.trading2;

import trading.event.DepthResponse;
import com.google.gson.reflect.TypeToken;

class OrderEventTypeToken extends TypeToken<DepthResponse> {
	public OrderEventTypeToken() {
	}
}
