/*
 * Binds LabeledValue rows to a number input, a label and an optional tick-size text. The label and
 * tick-size text are cached in view tags, so rows that have not changed skip setText. The input's
 * listener is removed around setValue, so only later edits reach the InputChangeListener built
 * from this adapter, the holder and the row.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.BigInteger;

import app.presenter.DialogPresenter;
import app.format2.HalfUpFormatter;
import app.input.InputChangeListener;
import trading.order.OrderComparisons;
import app.model2.ProductSpec;
import app.order.ui.NumberInputView;
import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class EditableAdapter extends StateAdapter {
    public final boolean showTickSize;
    public final HalfUpFormatter formatter = new HalfUpFormatter();
    public DialogPresenter listener;

    public EditableAdapter(RecyclerView list, boolean showTickSize) {
        super(list, null);
        this.showTickSize = showTickSize;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {

        final EditableAdapter a = EditableAdapter.this;
        final EditableHolder h = (EditableHolder) holder;
        final LabeledValue v = (LabeledValue) item;
        final ProductSpec info = v.owner;
        final TextView max = h.valueView;
        final TextView label = h.labelView;
        final NumberInputView input = h.input;
        final String text = v.label;
        final Object labelTag = label.getTag();
        if (labelTag == null || !CopyUtils.equalsNullSafe(labelTag, text)) {
            label.setTag(text);
            label.setText(text);
        }

        // Clearing the listener first stops the setValue below from being reported as an edit
        // through the listener left from the holder's previous row.
        input.listener = null;
        // The int value becomes an exact whole BigDecimal, e.g. 25 becomes 25 with scale 0.
        final BigDecimal decimal = BigDecimal.valueOf(v.value);
        input.setValue(decimal);
        input.listener = new InputChangeListener(a, h, v);
        ViewUtils.setVisibilityIfChanged(max, showTickSize ? View.VISIBLE : View.GONE);
        final BigDecimal tickSize = info.getTickSize();
        // Zero always becomes plain 0 with scale 0, whatever its original scale; otherwise
        // trailing zeros are dropped, so a tick size of 0.0500 becomes 0.05 with scale 2 and is
        // formatted with two decimals.
        final BigDecimal i = tickSize.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : tickSize.stripTrailingZeros();
        final Object tag = max.getTag();
        // Visibility was already applied above, so this early exit skips only the text update when
        // the cached tick size equals the new one.
        if (tag != null && CopyUtils.equalsNullSafe(tag, i)) return;
        max.setTag(i);

        max.setText(i == null ? "---"
                : formatter.formatScaled(i, i.scale()));
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int type, ViewGroup group) {
        return new EditableHolder(ViewInflater.inflate(group, R.layout.d2, group, false));
    }

    public static final class EditableHolder extends RecyclerView.ViewHolder {
        public final NumberInputView input;
        public final TextView valueView;
        public final TextView labelView;

        public EditableHolder(View item) {
            super(item);
            input = item.findViewById(R.id.tm);
            valueView = item.findViewById(R.id.tq);
            labelView = item.findViewById(R.id.tp);
            OrderComparisons.resetShortcut(input);
        }
    }
}
