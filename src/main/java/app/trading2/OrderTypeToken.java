/*
 * Gson type token that captures Order as its decode target; TradingService2 uses it for pageType.
 */
package app.trading2;

import com.google.gson.reflect.TypeToken;
import app.response.Order;

class OrderTypeToken extends TypeToken<Order> {
	public OrderTypeToken() {
	}
}
