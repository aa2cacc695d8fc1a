package app.trading2;

import trading.event.QuotationResponse;
import app.reflect.ValueHolder;

/**
 * Type token whose QuotationResponse argument is what subscribeQuoteLevel passes to its adapter.
 */
class QuoteLevelEventTypeToken extends ValueHolder<QuotationResponse> {
	public QuoteLevelEventTypeToken() {
	}
}
