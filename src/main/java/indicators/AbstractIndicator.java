/*
 * Supplies an indicator's vertical chart range. Subclasses compute the raw low and high of their
 * data. measureStart and measureEnd return those raw values when their flag is false. When the
 * flag is true they return padded bounds, which expandBounds computes once and then keeps in
 * lowerBound and upperBound. The padding uses getCount and the AREA_SCALE preference from the
 * shared ChartData.
 */
package indicators;

import app.metrics.Metrics;
import chart.model.ChartData;
import chart.model.Preferences;
import app.order.IndicatorType;

public abstract class AbstractIndicator implements Metrics {
    public final IndicatorType kind;
    public final ChartData settings;
    /**
     * These sentinel values mean the padded bounds have not been computed yet.
     */
    public double lowerBound = Double.MAX_VALUE;
    public double upperBound = Double.MIN_VALUE;

    public static final double[] EMPTY = new double[0];

    
    public AbstractIndicator(ChartData data, IndicatorType t) {
        this.settings = data;
        this.kind = t;
    }

    
    @Override
    public double measureStart(boolean flag) {
        // False returns the unpadded low. True fills both padded bounds on first use, so a later
        // measureEnd(true) reuses them without recomputing.
        if (!flag) {
            return computeLowerBound();
        } else {
            if (lowerBound == Double.MAX_VALUE)
                expandBounds();
            return lowerBound;
        }
        
    }

    @Override
    public int getCount() {
        return settings.settings.strokeWidth;
    }

    @Override
    public double measureEnd(boolean flag) {
        if (!flag) {
            return computeUpperBound();
        } else {
            if (upperBound == Double.MIN_VALUE)
                expandBounds();
            return upperBound;
        }
        
    }
    
    public final void expandBounds() {
        final int lim = getCount();

        lowerBound = computeLowerBound();
        upperBound = computeUpperBound();

        Preferences opt = settings.preferences;
        // The minimum pad is one unit of the getCount-th decimal place, so a count of 2 gives
        // 0.01. With a share of 0.03, a range of 100 to 110 is padded by 0.3 to become 99.7 to
        // 110.3. A flat range of 5 to 5 gets the 0.01 floor and becomes 4.99 to 5.01.
        float base = (float) Math.pow(10, lim * -1);

        // Pads the range by the AREA_SCALE share, but by at least one unit of the last shown digit.
        double pad = (upperBound - lowerBound)
                * (Float) opt.get(0.03F, "AREA_SCALE");
        if (pad - base <= 0) {
            pad = base;
        }
        lowerBound -= pad;
        
        upperBound += pad;
    }

    public abstract double computeUpperBound();

    public abstract double computeLowerBound();

}
