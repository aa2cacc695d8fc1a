package app.market.request;

import app.market.ChartUpdate;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass capturing the ChartUpdate type argument.
 */
class ChartHandler extends TypeToken<ChartUpdate> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public ChartHandler() {}
}
