package app.market.request;

import app.reflect.ValueHolder;
import app.trading.data.TickSet;

/**
 * Subclass capturing the TickSet type argument.
 */
class ContractHistoryHandler extends ValueHolder<TickSet> {
	/**
	 * fetchContractData passes this instance's type to ResponseCallback.
	 */
	public ContractHistoryHandler() {}
}
