package api.market;

import app.marketdata.ReferenceData;
import app.token.ValueHolder;

/**
 * Type token for ReferenceData.
 */
class ContractTypeToken extends ValueHolder<ReferenceData> {
	/**
	 * The concrete type argument stays readable through getGenericSuperclass despite erasure.
	 */
	public ContractTypeToken() {}
}
