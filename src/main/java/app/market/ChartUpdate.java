/*
 * Event that carries the candles for one contract. The chart type arrives as a byte code, and
 * getChartType resolves it through Timeframe.BY_CODE.
 */
package app.market;

import app.model5.Candle;
import app.order.Timeframe;
import app.task2.Event;
import java.util.List;
import lombok.Getter;

public class ChartUpdate extends Event {
 private byte chartType;
 @Getter
 private int contractId;
 @Getter
 private List<Candle> charts;
 private short instrumentId;


 public Timeframe getChartType() {
	  return (Timeframe) Timeframe.BY_CODE.get(chartType);
 }
}
