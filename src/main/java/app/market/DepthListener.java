/*
 * Single callback through which each DepthUpdate is delivered.
 */
package app.market;

public interface DepthListener  {

	void onDepth(final DepthUpdate update);
}
