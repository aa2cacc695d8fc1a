// Stand-in for the chart library's AxisBase (MPAndroidChart, obfuscated k0.ba.a): range, label steps, grid and formatter.
package k0.ba;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public abstract class a extends b {

    /** labelCount */
    public int n = 6;
    /** granularity */
    public float o = 1f;
    /** granularityEnabled */
    public boolean p;
    /** drawGridLines */
    public boolean q = true;
    /** drawAxisLine */
    public boolean r = true;
    /** drawLabels */
    public boolean s = true;
    /** grid line dash effect */
    public DashPathEffect t;
    /** axisMaximum, axisMinimum */
    public float A, B;
    /** value formatter */
    public k0.da.e f_3;
    public boolean customMin, customMax;
    public int gridColor = Color.GRAY;

    /** setAxisMinimum */
    public void f(float min) {
        customMin = true;
        B = min;
    }

    /** setAxisMaximum */
    public void e(float max) {
        customMax = true;
        A = max;
    }

    /** Takes the data range unless the ends are fixed; equal ends are pulled one apart. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? B : dataMin;
        float max = customMax ? A : dataMax;
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        B = min;
        A = max;
    }

    /** Label positions: a rounded step giving about labelCount labels between the ends. */
    public float[] values() {
        double range = Math.abs(A - B);
        if (n <= 0 || range == 0 || Double.isInfinite(range))
            return new float[0];
        // the step, rounded to one significant digit
        double raw = range / n;
        double scale = Math.pow(10, 1 - (int) Math.ceil(Math.log10(raw)));
        double interval = Math.round(raw * scale) / scale;
        if (interval <= 0)
            return new float[0];
        if (p && interval < o)
            interval = o;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5)
            interval = Math.floor(10 * magnitude);
        double first = Math.ceil(B / interval) * interval;
        double last = Math.floor(A / interval) * interval;
        int count = (int) Math.round((last - first) / interval) + 1;
        if (count < 0)
            return new float[0];
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            double v = first + i * interval;
            out[i] = v == 0.0 ? 0f : (float) v;
        }
        return out;
    }

    public String label(float value) {
        return (f_3 != null ? f_3 : new k0.da.e(decimals())).a(value);
    }

    private int decimals() {
        double step = Math.abs(A - B) / Math.max(1, n);
        return step <= 0 || step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }
}
