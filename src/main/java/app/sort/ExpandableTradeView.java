/*
 * Composite view that inflates a layout holding a list, an arrow icon, a SummaryFooterView and one
 * more area, then switches between showing the list and showing the footer. The constructor gives
 * the list a vertical LinearLayoutManager and a LevelAdapter, starts collapsed, and sends
 * debounced arrow taps to an ActionHandler built with this view and code 14.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aysonsoftware.trader.ats.R;

import app.pricing.chart.TradeFragment;
import app.trade.rows.LevelAdapter;
import app.trading.ActionHandler;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;

public class ExpandableTradeView extends ConstraintLayout {

    public TradeFragment tradeModel;
    public final SummaryFooterView footer;
    public final LevelAdapter adapter;

    public final ImageView arrowIcon;
    public final FixedRecyclerView recyclerView;
    public final View expandArea;

    public ExpandableTradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Existing children are cleared first so that inflating never adds the layout a second
        // time.
        if (getChildCount() > 0) removeAllViewsInLayout();
        inflate(getContext(), R.layout.cd, this);

        recyclerView = findViewById(R.id.q3);
        arrowIcon = findViewById(R.id.qe);
        footer = findViewById(R.id.qk);
        expandArea = findViewById(R.id.qf);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LevelAdapter(recyclerView);

        recyclerView.setAdapter(adapter);

        // The arrow's Boolean tag holds the expanded flag. It starts false to match the collapsed
        // state set on the next line.
        arrowIcon.setTag(false);
        setExpanded(false);

        ActionHandler handler = new ActionHandler(this, 14);

        arrowIcon.setOnClickListener(new ViewUtils.DebouncedClickListener(handler));
    }

    /**
     * The list and the footer always take opposite states: true shows the list (GONE footer takes
     * no space) and turns the arrow 180 degrees, false does the reverse. The arrow's tag is not
     * written here.
     */
    public final void setExpanded(boolean expanded) {
        int visibility = (expanded) ? VISIBLE : GONE;
        int summaryVisibility = (!expanded) ? VISIBLE : GONE;
        arrowIcon.setRotation(expanded ? 180f : 0f);
        ViewUtils.setVisibilityAll(visibility, recyclerView);
        ViewUtils.setVisibilityAll(summaryVisibility, footer);
    }

}
