/*
 * Gson type token that keeps the ReferenceData type available at runtime for parsing.
 */
package api.market;

import app.marketdata.ReferenceData;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for ReferenceData.
 */
class ContractTypeToken extends TypeToken<ReferenceData> {
	public ContractTypeToken() {}
}
