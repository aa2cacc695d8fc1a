/*
 * Holds a list of candles for one contract and instrument, with a timeframe and a nullable Long
 * next value. Copies are made by create, and copySelf delegates to it, so both copy paths give the
 * same result.
 */
package app.trading.data;

import java.io.Serializable;
import java.util.List;

import app.model5.Candle;
import app.order.Timeframe;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class ChartSet extends CopyableNode implements Serializable {
    private List<Candle> charts;
    private int          contractId;
    private Long         next;
    private short        instrumentId;
    private Timeframe    type;

    /**
     * <pre>
     * return {@code ChartSet} object with all the values of the current instance.
     * </pre>
     * @return A {@code ChartSet} object after copying.
     */
    @Override
    public final ChartSet create() {
        ChartSet copy = new ChartSet();

        copy.next         = this.next;
        copy.type         = this.type;
        copy.contractId   = this.contractId;
        copy.instrumentId = this.instrumentId;
        // The candle list goes through copyList with the flag true, while the scalar fields and
        // the timeframe reference are assigned directly.
        copy.charts       = copyList(this.charts, true);

        return copy;
    }

    public final List<Candle> getCharts() {
        return charts;
    }

    public final Long getNext() {
        return next;
    }

	@Override
	public final DeepCopyable copySelf() {
		return create();
	}

}
