package app.market.request;

import app.market.ChartUpdate;
import app.reflect.ValueHolder;

/**
 * Subclass capturing the ChartUpdate type argument.
 */
class ChartHandler extends ValueHolder<ChartUpdate> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public ChartHandler() {}
}
