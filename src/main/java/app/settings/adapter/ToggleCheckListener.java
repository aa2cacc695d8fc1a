package app.settings.adapter;

import android.view.View;
import android.widget.CompoundButton;

import app.indicator.BollIndicator;
import app.subscription.ui.SubscriptionPurchaseFragment;
import k0.thread.ListUtils;
import app.trading.ui.QueryFilter;
import app.trading.ui.TradeAdapter;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    /**
     * A ToggleRowHolder for kind 0 or a QueryFilter for kind 1.
     */
    public final Object state;

    /**
     * The adapter argument is not kept.
     */
    public ToggleCheckListener(ThreeItemAdapter adapter, BollIndicator indicator, BaseRow.ToggleRowHolder row) {
        this.kind = 0;
        this.target = indicator;
        this.state = row;
    }

    public ToggleCheckListener(TradeAdapter adapter, QueryFilter filter) {
        this.kind = 1;
        this.target = adapter;
        this.state = filter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                BollIndicator indicator = (BollIndicator) target;
                BaseRow.ToggleRowHolder row = (BaseRow.ToggleRowHolder) state;
                indicator.setVisible(1, isChecked);
                indicator.setVisible(0, BaseRow.anyChecked(row.firstToggle, row.secondToggle, row.thirdToggle));
                break;
            default:
                QueryFilter filter = (QueryFilter) state;
                TradeAdapter tradeAdapter = (TradeAdapter) target;
                filter.enabled = isChecked;
                // Each link in the chain may be missing; the button is left as it is if any of
                // them is null.
                SubscriptionPurchaseFragment fragment = tradeAdapter.listener;
                if (fragment != null) {
                    TradeAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        View skusButton = fragment.purchaseButton;
                        if (skusButton != null) {
                            // The button is enabled only when the adapter's collected enabled
                            // entries are non-empty; with none, it is disabled.
                            skusButton.setEnabled(!ListUtils.isEmptyList(adapter.collectEnabled()));
                        }
                    }
                }
        }
    }
}
