/*
 * Gson type token keeping the generic List of ExchangeFee type available at runtime.
 */
package api.market;

import java.util.List;

import app.model2.ExchangeFee;
import com.google.gson.reflect.TypeToken;

class PositionListTypeToken extends TypeToken<List<ExchangeFee>> {
	public PositionListTypeToken() {}
}
