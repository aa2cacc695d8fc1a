/*
 * Gson type token keeping the generic List of InstrumentSchedule type available at runtime.
 */
package api.market;

import java.util.List;

import app.model2.InstrumentSchedule;
import com.google.gson.reflect.TypeToken;

class OrderListTypeToken extends TypeToken<List<InstrumentSchedule>> {
	public OrderListTypeToken() {}
}
