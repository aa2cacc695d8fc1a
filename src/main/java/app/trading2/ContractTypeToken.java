package app.trading2;

import com.google.gson.reflect.TypeToken;
import app.response.Contract;

/**
 * Type token whose generic argument, Contract, supplies the decoded response type.
 */
class ContractTypeToken extends TypeToken<Contract> {
	public ContractTypeToken() {
	}
}
