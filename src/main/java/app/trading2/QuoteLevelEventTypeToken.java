/*
 * Gson type token capturing QuotationResponse; TradingService2 uses it for its quote-level stream.
 */
package app.trading2;

import trading.event.QuotationResponse;
import com.google.gson.reflect.TypeToken;

class QuoteLevelEventTypeToken extends TypeToken<QuotationResponse> {
	public QuoteLevelEventTypeToken() {
	}
}
