package api.market;

import java.util.List;

import app.model2.InstrumentSchedule;
import app.token.ValueHolder;

class OrderListTypeToken extends ValueHolder<List<InstrumentSchedule>> {
	/**
	 * The concrete type argument stays readable through getGenericSuperclass despite erasure.
	 */
	public OrderListTypeToken() {}
}
