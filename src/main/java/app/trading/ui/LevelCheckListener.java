/*
 * Handles a new depth-level choice in a TradeAdapter row: it reads the DepthLevel tag of the
 * checked radio button, stores it in the row's QueryFilter and has the adapter rebind that row.
 */
package app.trading.ui;

import android.widget.RadioGroup;

import app.order.DepthLevel;

public final class LevelCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TradeAdapter adapter;
    public final QueryFilter item;
    public final TradeAdapter.TradeHolder holder;
    public final int position;

    public LevelCheckListener(TradeAdapter adapter, QueryFilter item, TradeAdapter.TradeHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final TradeAdapter adapter = this.adapter;
        final DepthLevel level = (DepthLevel) group.findViewById(checkedId).getTag();
        final QueryFilter item = this.item;
        item.level = level;
        final TradeAdapter.TradeHolder holder = this.holder;
        // 强制更新
        holder.titleView.setTag(null);
        holder.amountView.setTag(null);
        adapter.bindItem(holder, item, position);
    }
}
