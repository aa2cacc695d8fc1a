package app.market.request;

import app.market.EvaluationSnapshot;
import com.google.gson.reflect.TypeToken;

/**
 * Subclass capturing the EvaluationSnapshot type argument.
 */
class EvaluationHandler extends TypeToken<EvaluationSnapshot> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public EvaluationHandler() {}
}
