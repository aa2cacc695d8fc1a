package app.ui.orderbook;

import android.content.Context;
import android.util.AttributeSet;

import k0.ia.l;

public class ChartRowView extends k0.aa.c {
    public ChartRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setupModel() {
        // The base constructor made the pie renderer already; this one is the one left assigned.
        this.o = new l(this);
    }
}
