package app.market.request;

import app.market.QuoteSnapshot;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass capturing the QuoteSnapshot type argument.
 */
class QuoteHandler extends TypeToken<QuoteSnapshot> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public QuoteHandler() {}
}
