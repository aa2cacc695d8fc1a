package app.trading2;

import app.reflect.ValueHolder;
import app.response.Contract;

/**
 * Type token whose generic argument, Contract, supplies the decoded response type.
 */
class ContractTypeToken extends ValueHolder<Contract> {
	public ContractTypeToken() {
	}
}
