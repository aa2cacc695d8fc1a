package app.market.request;

import app.market.DepthUpdate;
import app.reflect.ValueHolder;

/**
 * Subclass capturing the DepthUpdate type argument.
 */
class DepthHandler extends ValueHolder<DepthUpdate> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public DepthHandler() {}
}
