package app.market.request;

import app.market.QuoteSnapshot;
import app.reflect.ValueHolder;

/**
 * Subclass capturing the QuoteSnapshot type argument.
 */
class QuoteHandler extends ValueHolder<QuoteSnapshot> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public QuoteHandler() {}
}
