/*
 * Single callback through which each EvaluationSnapshot is delivered.
 */
package app.market;

public interface EvaluationListener {

	void onEvaluation(final EvaluationSnapshot updates);

}
