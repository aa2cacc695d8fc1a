package app.market.request;

import app.market.EvaluationSnapshot;
import app.reflect.ValueHolder;

/**
 * Subclass capturing the EvaluationSnapshot type argument.
 */
class EvaluationHandler extends ValueHolder<EvaluationSnapshot> {
	/**
	 * Adds no fields or behaviour. Only the type argument matters.
	 */
	public EvaluationHandler() {}
}
