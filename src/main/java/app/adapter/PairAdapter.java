/*
 * Binds Descriptor items into rows that show a name and two number inputs for width and height,
 * and writes edits back into the item. bindItem updates the label only when the name has changed,
 * detaches both input listeners while it sets their values, then attaches fresh listeners:
 * RowValueListener for width and an inline lambda for height. On a null entry, either listener
 * resets its input to zero. On a real change, it stores the new int and passes the item to
 * clickListener, if one is set.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import app.model.CallbackAdapter;
import app.trade.view.StateAdapter;
import k0.thread.CopyUtils;
import trading.order.OrderComparisons;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class PairAdapter extends StateAdapter {
    /**
     * Receives the edited Descriptor after a width or height change. When null, edits are still
     * stored in the item but nobody is told.
     */
    public CallbackAdapter clickListener;

    public PairAdapter(RecyclerView recyclerView, Object state) {
        super(recyclerView, state);
    }

    /**
     * Ids are the adapter position itself, so an item's id changes if it moves.
     */
    @Override public final long getItemId(int position) {
        return position;
    }

    @Override public final RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent) {
        return new PairViewHolder(ViewInflater.inflate(parent, R.layout.df, parent, false));
    }

    @Override public final void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        PairViewHolder h = (PairViewHolder)holder;
        Descriptor d = (Descriptor)item;
        TextView label = h.label;
        NumberInputView leftToggle = h.leftToggle, rightToggle = h.rightToggle;
        String text = d.name;
        // The tag caches the last name written, so a recycled holder bound again to the same name
        // skips setText.
        Object textTag = label.getTag();
        if (textTag == null || !CopyUtils.equalsNullSafe(textTag, text)) {
            label.setTag(text);
            label.setText(d.name);
        }

        // Listeners are cleared before setValue so values set here cannot reach a listener that
        // still captures the Descriptor this recycled holder showed before.
        leftToggle.listener = rightToggle.listener = null;
        leftToggle.setValue(BigDecimal.valueOf(d.width));
        rightToggle.setValue(BigDecimal.valueOf(d.height));
        leftToggle.listener = new RowValueListener(this, h, d);
        rightToggle.listener = (type, value) -> {
            if (value == null) {
                h.rightToggle.setValue(BigDecimal.ZERO);
                return;
            }
            // intValue drops any fraction, so 12.7 becomes 12. A change is stored and reported
            // only when it differs, so re-entering the current height fires nothing.
            int height = value.intValue();
            if (height != d.height) {
                d.height = height;
                if (clickListener != null) clickListener.onEvent(d);
            }
        };
    }

    public static final class PairViewHolder extends RecyclerView.ViewHolder {
        public final NumberInputView leftToggle, rightToggle;
        public final TextView label;

        /**
         * Looks up both inputs and the label, hides two child views inside each input, and gives
         * both inputs a zero minimum, matching the zero that a cleared entry is reset to.
         */
        public PairViewHolder(View base) {
            super(base);
            leftToggle = base.findViewById(R.id.w3);
            rightToggle = base.findViewById(R.id.w1);
            label = base.findViewById(R.id.w0);
            ViewUtils.setVisibilityAll(View.GONE,
                    leftToggle.findViewById(R.id.j2),
                    leftToggle.findViewById(R.id.ix),
                    rightToggle.findViewById(R.id.j2),
                    rightToggle.findViewById(R.id.ix)
            );
            OrderComparisons.resetShortcut(leftToggle);
            OrderComparisons.resetShortcut(rightToggle);
            leftToggle.minValue = rightToggle.minValue = BigDecimal.ZERO;
        }
    }
}
