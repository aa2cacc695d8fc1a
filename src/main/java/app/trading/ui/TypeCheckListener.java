/*
 * Handles a new period choice in a TradeAdapter row: it reads the MonthPeriod tag of the checked
 * radio button, stores it in the row's QueryFilter and has the adapter rebind that row.
 */
package app.trading.ui;

import android.widget.RadioGroup;

import app.order.MonthPeriod;

public final class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final app.trading.ui.TradeAdapter adapter;
    public final QueryFilter item;
    public final TradeAdapter.TradeHolder holder;
    public final int position;


    public TypeCheckListener(app.trading.ui.TradeAdapter adapter, QueryFilter item, TradeAdapter.TradeHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final app.trading.ui.TradeAdapter adapter = this.adapter;
        final MonthPeriod mode = (MonthPeriod) group.findViewById(checkedId).getTag();
        final QueryFilter item = this.item;
        item.mode = mode;
        final TradeAdapter.TradeHolder holder = this.holder;
        // 强制更新
        holder.titleView.setTag(null);
        holder.amountView.setTag(null);
        adapter.bindItem(holder, item, position);
    }
}
