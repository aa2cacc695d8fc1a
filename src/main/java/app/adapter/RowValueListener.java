/*
 * Width listener for one PairAdapter row. A null value resets the row's left input to zero. Any
 * other value is truncated to an int and, if it differs from the item's width, is stored and
 * handed to the adapter's clickListener when one is set.
 */
package app.adapter;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import app.order.ConditionType;

public final class RowValueListener implements NumberInputView.ValueListener {
    public final PairAdapter adapter;
    public final PairAdapter.PairViewHolder h;
    public final Descriptor item;

    public RowValueListener(PairAdapter adapter, PairAdapter.PairViewHolder h, Descriptor item) {
        this.adapter = adapter;
        this.h = h;
        this.item = item;
    }

    @Override public final void onValueChanged(ConditionType type, BigDecimal value) {
        if (value == null) {
            h.leftToggle.setValue(BigDecimal.ZERO);
            return;
        }

        int width = value.intValue();
        if (width != item.width) {
            item.width = width;
            if (adapter.clickListener != null) adapter.clickListener.onEvent(item);
        }
    }
}
