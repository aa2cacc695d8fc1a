package app.trading2;

import com.google.gson.reflect.TypeToken;
import app.reply.EvaluationResponse;

/**
 * Type token whose generic argument, EvaluationResponse, supplies the decoded response type.
 */
class ContractTypeToken extends TypeToken<EvaluationResponse> {
	public ContractTypeToken() {
	}
}
