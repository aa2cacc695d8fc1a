package api.market;

import java.util.List;

import app.model2.ExchangeFee;
import app.token.ValueHolder;

class PositionListTypeToken extends ValueHolder<List<ExchangeFee>> {
	/**
	 * The concrete type argument stays readable through getGenericSuperclass despite erasure.
	 */
	public PositionListTypeToken() {}
}
