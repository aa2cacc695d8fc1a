/*
 * Fixes the DMI chart to a 0 to 100 scale. Both measure methods ignore their flag and return
 * constants, so the base class's padding and cached bounds are never used through them. getCount
 * is fixed at 2.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class DmiIndicator extends AbstractIndicator {
    public double[] plusDi;
    public double[] minusDi;
    public double[] adx;
    public double[] dx;

    public DmiIndicator(ChartData settings) {
        super(settings, IndicatorType.DMI);
    }

    @Override
    public double measureStart(boolean flag) {
        return 0.0;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public double measureEnd(boolean flag) {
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
