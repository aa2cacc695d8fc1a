/*
 * Single callback through which each TickUpdate is delivered.
 */
package app.market;

public interface TickListener {
	void onTicks(TickUpdate update);
}
