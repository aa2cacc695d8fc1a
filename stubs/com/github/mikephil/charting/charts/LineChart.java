// Stand-in for MPAndroidChart's LineChart: a bar-line chart drawing line data sets.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends k0.aa.a implements k0.fa.e {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = new k0.ia.j(this);
    }

    @Override
    public k0.ca.l lineData() {
        return (k0.ca.l) data;
    }

    @Override
    public k0.ca.l d() {
        return lineData();
    }
}
