/*
 * Single callback that receives each ChartUpdate of a chart subscription.
 */
package app.market;

public interface ChartListener {
	void onChart(final ChartUpdate update);
}
