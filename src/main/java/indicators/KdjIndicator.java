/*
 * Fixes the KDJ chart to a 0 to 100 scale. Both measure methods ignore their flag and return
 * constants, bypassing the base class's padding. getCount is fixed at 2. The three lines start as
 * the shared empty array.
 */
package indicators;

import chart.model.ChartData;
import app.order.IndicatorType;

public final class KdjIndicator extends AbstractIndicator {
    public double[] kLine;
    public double[] dLine;
    public double[] jLine;

    public KdjIndicator(ChartData settings) {
        super(settings, IndicatorType.KDJ);
        this.kLine = EMPTY;
        this.dLine = EMPTY;
        this.jLine = EMPTY;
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
