package app.market.request;

import app.market.TickUpdate;
import app.reflect.ValueHolder;

/**
 * Subclass capturing the TickUpdate type argument.
 */
class TickHandler extends ValueHolder<TickUpdate> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public TickHandler() {}
}
