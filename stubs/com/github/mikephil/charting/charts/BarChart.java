// Stand-in for MPAndroidChart's BarChart: a bar-line chart drawing bar data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class BarChart extends k0.aa.a {

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = new k0.ia.b(this);
    }

    @Override
    public k0.ca.a barData() {
        return (k0.ca.a) data;
    }
}
