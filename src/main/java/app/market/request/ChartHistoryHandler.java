package app.market.request;

import com.google.gson.reflect.TypeToken;
import app.trading.data.ChartSet;

/**
 * Subclass capturing the ChartSet type argument.
 */
class ChartHistoryHandler extends TypeToken<ChartSet> {
	/**
	 * fetchChartHistory passes this instance's type to ResponseCallback.
	 */
	public ChartHistoryHandler() {}
}
