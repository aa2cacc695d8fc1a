/*
 * Single callback through which each RateSnapshot is delivered.
 */
package app.market;

public interface RateListener {

	void onRates(final RateSnapshot updates);

}
