/*
 * List view that shows fixed info rows for the position currently selected in a pricing chart. The
 * constructor gives the list a vertical LinearLayoutManager and a LabelAdapter. refresh rewrites
 * each adapter item's text from the selected position, the chart state's exchange and the data
 * source's currency table, then notifies the adapter. tradeModel must be assigned from outside
 * before refresh does anything.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aysonsoftware.trader.ats.R;

import app.data.StateEntry;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.marketdata.DataSource;
import app.model2.Currency;
import app.order2.Position;
import app.pricing.chart.PricingChartState;
import app.pricing.chart.TradeFragment;
import app.state.LifecycleEvent;
import app.trade.rows.LabelAdapter;
import app.trade.view.StyledText;
import app.ui.widget.FixedRecyclerView;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TradeInfoView extends LinearLayout {

    public final LabelAdapter infoAdapter;

    public final FixedRecyclerView recyclerView;
    public TradeFragment tradeModel;

    public TradeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.c8, this);

        recyclerView = findChild(R.id.kz);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        infoAdapter = new LabelAdapter(recyclerView);
        recyclerView.setAdapter(infoAdapter);
    }

    /**
     * Returns without touching any row when no ready model is attached, when the event is
     * LifecycleEvent.EVENT, or when the state entry or its source is missing or isFledged()
     * returns false.
     */
    public final void refresh(Object event, Object... args) {
        if (tradeModel == null || !tradeModel.isReady()) return;
        if (event == LifecycleEvent.EVENT) return;

        final LabelAdapter adapter = infoAdapter;
        final StateEntry model = (StateEntry) tradeModel.controller.entry;
        final HalfUpFormatter formatter = adapter.numberFormatter;

        if (model == null || model.getSource() == null || !model.getSource().isFledged()) return;

        // The cast assumes the controller entry is a PricingChartState.
        final PricingChartState state = (PricingChartState) model;
        final Position position = state.selectedPosition();
        final BigDecimal priceStep = position.priceStep;
        final BigDecimal price = position.price;
        final DataSource dataSource = state.usageSource.source;
        // The currency is looked up by the position's trade mode. Without a data source it stays
        // null and goes to unitSuffix together with "---" as the fallback.
        final Currency currency = dataSource == null ? null : (Currency) dataSource.getCurrencies().get(position.tradeMode);
        // Same trailing-zero scale as in TradeDetailView: a step of 0.250 gives 2, and 1E+1 gives
        // -1.
        final int priceStepScale;
        if (priceStep == null) {
            priceStepScale = 0;
        } else {
            // a zero step counts as scale 0
            priceStepScale = (priceStep.signum() == 0
                    ? new BigDecimal(BigInteger.ZERO, 0)
                    : priceStep.stripTrailingZeros()).scale();
        }

        //====> Iterate through the adapter items.
        for (final StyledText item : (java.util.List<StyledText>) (java.util.List) adapter.items) {
            // Rows are matched by the string resource id stored in each item's index; items with
            // any other id keep their text.
            switch (item.index) {
                case R.string.s_:
                    item.setText(position.code);
                    break;
                case R.string.sa:
                    item.setText(formatter.unitSuffix(currency, "---"));
                    break;
                case R.string.sb:
                    item.setText(NumberFormatter.enumLabel(state.exchange, "---"));
                    break;
                case R.string.sc:
                    // The price uses the position's scale, while the step uses its own derived
                    // priceStepScale.
                    item.setText(formatter.formatScaled(price, position.scale));
                    break;
                case R.string.sd:
                    item.setText(position.displayName);
                    break;
                // A null tag shows "---"; an empty string is shown as it is.
                case R.string.se: {
                    String tag = position.tag;
                    String text = "---";
                    if (tag != null) {
                        text = tag.toString();
                    }
                    item.setText(text);
                    break;
                }
                case R.string.sf:
                    item.setText(formatter.formatScaled(priceStep, priceStepScale));
                    break;
                default:
                    break;
            }
        }

        // Items change in place, so a full notifyDataSetChanged is needed for the list to redraw
        // them.
        adapter.notifyDataSetChanged();
    }

    public <T extends View> T findChild(int id) {
        return findViewById(id);
    }

}
