// Stand-in for MPAndroidChart's CombinedChart: bar data and line data drawn in one bar-line chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class CombinedChart extends k0.aa.a implements k0.fa.e {

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = new k0.ia.f(this);
    }

    @Override
    public k0.ca.a barData() {
        return data == null ? null : ((k0.ca.i) data).k;
    }

    @Override
    public k0.ca.l lineData() {
        return data == null ? null : ((k0.ca.i) data).j;
    }

    @Override
    public k0.ca.l d() {
        return lineData();
    }
}
