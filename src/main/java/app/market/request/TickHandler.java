package app.market.request;

import app.market.TickUpdate;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass capturing the TickUpdate type argument.
 */
class TickHandler extends TypeToken<TickUpdate> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public TickHandler() {}
}
