/*
 * Holds the shared axis state: label values, drawing flags, grid and label style, limit lines and
 * the axis bounds. calcMinMax derives the minimum, maximum and range from data plus spacing unless
 * a bound was pinned through setAxisMinimum or setAxisMaximum. getValueFormatter builds a
 * DecimalFormat with decimals fraction digits on demand and rebuilds it when decimals changes, and
 * getLongestLabel uses it to measure the entries.
 */
package k0.component;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import app.format.Formatter;
import app.format.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;


public abstract class AxisBase extends ComponentBase {

    /**
     * Values that become labels; getLongestLabel formats each of them.
     */
    public float[] entries;
    public int labelCount;

    public float lineWidthScale;

    public boolean inverted;
    public boolean drawLabels;
    public boolean drawAxisLine;
    public boolean drawGridLines;

    public DashPathEffect gridDashPath;
    public final boolean drawLabelsEnabled;

    public int dataMinCount;

    /**
     * Padding subtracted from the data minimum when the minimum is not pinned.
     */
    public float spaceMin;

    /**
     * Padding added to the data maximum when the maximum is not pinned.
     */
    public float spaceMax;

    public float axisMinimum;

    public float axisMaximum;

    /**
     * Kept equal to the absolute difference of the bounds by both setters and calcMinMax.
     */
    public float axisRange;
    public final int gridColor;
    public final float gridLineWidth;
    public final int labelColor;
    public final float axisLineWidth;

    public final ArrayList limitLines;

    /**
     * Set by setAxisMinimum; while true calcMinMax keeps axisMinimum, and nothing here resets it.
     */
    public boolean customAxisMin;

    public boolean customAxisMax;

    public int decimals;

    public Formatter valueFormatter;

    public AxisBase() {
        this.entries = new float[0];
        this.labelCount = 6;
        this.lineWidthScale = 1;
        this.inverted = false;
        this.drawLabels = true;
        this.drawAxisLine = true;
        this.drawGridLines = true;
        this.gridDashPath = null;
        this.drawLabelsEnabled = true;
        this.spaceMin = 0;
        this.spaceMax = 0;
        this.customAxisMin = false;
        this.customAxisMax = false;
        this.axisMaximum = 0;
        this.axisMinimum = 0;
        this.axisRange = 0;
        this.textSize = k0.ja.f.c(10f);
        this.xOffset = (k0.ja.f.c(5.f));
        this.yOffset = (k0.ja.f.c(5.f));
        this.limitLines = new ArrayList();
        this.gridColor = Color.GRAY;
        this.gridLineWidth = 1f;
        this.labelColor = Color.GRAY;
        this.axisLineWidth = 1f;
    }

    public final Formatter getValueFormatter() {
        Formatter current = this.valueFormatter;
        // A formatter that is not a ValueFormatter is kept whatever decimals is; a ValueFormatter
        // is rebuilt only when its precision differs.
        if (current == null || (current instanceof ValueFormatter && ((ValueFormatter) current).precision != this.decimals)) {
            int digitCount = this.decimals;
            ValueFormatter formatter = new ValueFormatter();
            formatter.precision = digitCount;
            StringBuffer buffer = new StringBuffer();

            // Example: decimals 2 gives the pattern "###,###,###,##0.00"; decimals 0 adds no dot,
            // so whole numbers only.
            for (int i = 0; i < digitCount; ++i) {
                if (i == 0) {
                    buffer.append(".");
                }

                buffer.append("0");
            }

            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0" + buffer.toString());
            formatter.format = decimalFormat;
            this.valueFormatter = formatter;
        }

        return this.valueFormatter;
    }

    /**
     * Longest by character count; on a tie the earlier entry wins, and no entries gives "".
     */
    public final String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < this.entries.length; i++) {
            String text = this.getValueFormatter().format(this.entries[i]);
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }

        return longest;
    }

    public final void setAxisMaximum(float maxCandleCount) {
        this.customAxisMax = true;
        this.axisMaximum = maxCandleCount;
        // The range uses the current axisMinimum, which may still be unset at 0.
        this.axisRange = Math.abs(maxCandleCount - this.axisMinimum);
    }

    public final void setAxisMinimum(float yValCount) {
        this.customAxisMin = true;
        this.axisMinimum = yValCount;
        this.axisRange = Math.abs(this.axisMaximum - yValCount);
    }

    public void calcMinMax(final float dataMin, final float dataMax) {

        // Example: dataMin 10, dataMax 20, spaceMin 1, spaceMax 2, no pinned bounds give min 9,
        // max 22 and range 13.
        float min = this.customAxisMin ? this.axisMinimum : dataMin - this.spaceMin;
        float max = this.customAxisMax ? this.axisMaximum : dataMax + this.spaceMax;

        // temporary range (before calculations)
        float range = Math.abs(max - min);

        // in case all values are equal
        if (range == 0f) {
            // Example: equal values 5 and 5 with no spacing become 4..6, so the range is 2 and
            // never 0.
            max = max + 1f;
            min = min - 1f;
        }

        this.axisMinimum = min;
        this.axisMaximum = max;

        // actual range
        this.axisRange = Math.abs(max - min);
    }
}
