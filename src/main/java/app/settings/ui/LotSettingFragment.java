/*
 * Searchable list screen backed by the SearchSettingState in controller.entry. Typing stores the
 * normalized query in that state and raises REFRESH. Each lifecycle event, once the fragment is
 * ready, rebuilds the rows from buildItems and puts them into the RowAdapter. onClearClicked
 * returns to the pricing chart when that chart is the parent, and otherwise calls the controller's
 * isActive. onPrepare uses listDecorator, searchInput and clearButton without null checks, so they
 * must already be bound.
 */
package app.settings.ui;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.Row;
import app.adapter.RowAdapter;
import app.data.ComponentBase;
import app.order.api.Screen.Named;
import app.pricing.chart.PricingChartState;
import app.pricing.chart.PricingChartView;
import app.state.LifecycleEvent;
import app.trading.ClickConsumer;
import app.ui.decor.DividerItemDecoration;
import app.ui.util.TextWatcherAdapter;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import k0.thread.ListUtils;
import app.util.view.FilenameFormatter;
import com.aysonsoftware.trader.ats.R;

import java.util.List;

public class LotSettingFragment extends ComponentBase {
    public static final int LAYOUT_ID = 0;
    public RowAdapter adapter;
    public TextView clearButton;
    public FixedRecyclerView listDecorator;
    public EditText searchInput;

    @Override
    public final void onPrepare() {
        // adapter stays null until onPrepare runs, and onLifecycleEvent dereferences it once
        // isReady passes.
        this.adapter = new RowAdapter();
        this.listDecorator.j0(this.adapter);
        FilenameFormatter.configureRecycler(1, this.listDecorator);
        Drawable drawable = k0.b0.a.a_2.b(this.activity, R.drawable.c5);
        this.listDecorator.j(new DividerItemDecoration(drawable, 0, true));
        this.searchInput.addTextChangedListener(new TextWatcherAdapter(){

            @Override
            public final void afterTextChanged(Editable editable) {
                LotSettingFragment lotSettingFragment = LotSettingFragment.this;
                // Edits made before the fragment is ready are dropped: the query is not stored and
                // no refresh is raised.
                if (!lotSettingFragment.isReady()) {
                    return;
                }
                ((SearchSettingState)lotSettingFragment.controller.entry).searchQuery = k0.thread.StringUtils.normalize(lotSettingFragment.searchInput.getText().toString());
                // This goes through this class's onLifecycleEvent, which rebuilds the rows with
                // the new query.
                lotSettingFragment.onLifecycleEvent(LifecycleEvent.REFRESH);
            }
        });
        this.clearButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 17)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent, Object ... objectArray) {
        if (!this.isReady()) {
            return;
        }
        RowAdapter adapter = this.adapter;
        // Rows are rebuilt from scratch on every event, so the state's orders, query and selection
        // are the only inputs.
        List<Row> list = ((SearchSettingState)this.controller.entry).buildItems();
        ListUtils.replaceAll(adapter.items, list);
        adapter.g();
    }

    public void onClearClicked() {
        Named origin = ((SearchSettingState)this.controller.entry).parentId;
        Named chartKey = PricingChartView.VIEW_ID;
        // The parent key is compared by reference, so only the exact PricingChartView.VIEW_ID
        // object leads back to the chart, which gets a newly constructed PricingChartState.
        if (origin == chartKey) {
            this.showOnUiThread(chartKey, new PricingChartState());
            return;
        }
        // The boolean that isActive returns is ignored here.
        this.controller.isActive();
    }
}
