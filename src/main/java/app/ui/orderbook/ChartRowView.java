package app.ui.orderbook;

import android.content.Context;
import android.util.AttributeSet;

import app.chartview.BaseChartView;
import app.chartmodel.ChartModel;

public class ChartRowView extends BaseChartView {
    public ChartRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setupModel() {
        // The base setup runs first, so this ChartModel is the one left assigned.
        super.setupModel();
        this.chartModel = new ChartModel(this, settings, data);
    }
}
