/*
 * Gson type token that captures PerformanceResponse as the decode target type.
 */
package app.trading2;

import trading.event.PerformanceResponse;
import com.google.gson.reflect.TypeToken;

class PerformanceEventTypeToken extends TypeToken<PerformanceResponse> {
	public PerformanceEventTypeToken() {
	}
}
