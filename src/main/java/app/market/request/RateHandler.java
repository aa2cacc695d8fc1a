package app.market.request;

import app.market.RateSnapshot;
import app.reflect.ValueHolder;

/**
 * Subclass capturing the RateSnapshot type argument.
 */
class RateHandler extends ValueHolder<RateSnapshot> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public RateHandler() {}
}
