package app.market.request;

import com.google.gson.reflect.TypeToken;
import app.trading.data.TickSet;

/**
 * Subclass capturing the TickSet type argument.
 */
class ContractHistoryHandler extends TypeToken<TickSet> {
	/**
	 * fetchContractData passes this instance's type to ResponseCallback.
	 */
	public ContractHistoryHandler() {}
}
