package app.market.request;

import app.market.RateSnapshot;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass capturing the RateSnapshot type argument.
 */
class RateHandler extends TypeToken<RateSnapshot> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public RateHandler() {}
}
