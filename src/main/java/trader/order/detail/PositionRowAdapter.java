/*
 * Binds ColoredLabel rows into two-TextView items. createItemHolder inflates the a8 row and caches
 * its label and value views. bindItem writes the label, value text and color into a holder,
 * skipping work the recycled views already show.
 */
package trader.order.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.work.ViewInflater;

/**
 * Адаптер для отображения данных
 * позиции или ордера
 */
public class PositionRowAdapter extends StateAdapter {

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        RowViewHolder viewHolder = (RowViewHolder) holder;
        ColoredLabel data = (ColoredLabel) item;
        TextView labelView = viewHolder.titleView;
        TextView valueView = viewHolder.valueView;

        // The label view's tag remembers the resource id it last displayed. The text is set only
        // when the row's id differs, and a fresh view with no tag always gets it.
        Integer labelResId = (Integer) labelView.getTag();
        if(!CopyUtils.equalsNullSafe(labelResId, data.labelResId)){
            labelView.setTag(data.labelResId);
            labelView.setText(data.labelResId);
        }

        int valueColor = data.color;
        // The value text is set on every bind because rows with the same label can carry different
        // values; the color is changed only when it differs.
        valueView.setText(data.text);
        if(valueView.getCurrentTextColor() != valueColor){
            valueView.setTextColor(valueColor);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int position, ViewGroup parent) {
        return new RowViewHolder(ViewInflater.inflate(parent, R.layout.a8, parent, false));
    }

    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView valueView;

        public RowViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.j6);
            valueView = itemView.findViewById(R.id.j7);
        }
    }
}
