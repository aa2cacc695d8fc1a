package app.market.request;

import app.reflect.ValueHolder;
import app.trading.data.ChartSet;

/**
 * Subclass capturing the ChartSet type argument.
 */
class ChartHistoryHandler extends ValueHolder<ChartSet> {
	/**
	 * fetchChartHistory passes this instance's type to ResponseCallback.
	 */
	public ChartHistoryHandler() {}
}
