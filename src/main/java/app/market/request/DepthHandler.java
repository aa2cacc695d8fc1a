package app.market.request;

import app.market.DepthUpdate;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass capturing the DepthUpdate type argument.
 */
class DepthHandler extends TypeToken<DepthUpdate> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public DepthHandler() {}
}
