/*
 * Fixes the RSI chart to a 0 to 100 scale. Both measure methods ignore their flag and return
 * constants, bypassing the base class's padding. getCount is fixed at 2.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class RsiIndicator extends AbstractIndicator {
    public double[] rsiValues;
    
    public RsiIndicator(ChartData settings) {
        super(settings, IndicatorType.RSI);
    }

    @Override
    public double measureStart(boolean country) {
        return 0.0;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public double measureEnd(boolean country) {
        return 100.0;
    }

    @Override
    public double computeUpperBound() {
        return 100;
    }

    @Override
    public double computeLowerBound() {
        return 0;
    }

}
