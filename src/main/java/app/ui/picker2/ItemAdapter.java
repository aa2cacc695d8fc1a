/*
 * Binds ActionItem rows into a RecyclerView, showing each item's label as the title and its value
 * as the subtitle. View types come from the item's RowType, yet createItemHolder inflates the same
 * layout for every type. ItemHolder caches the two text views so that bindItem does no lookups.
 */
package app.ui.picker2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.row.RowType;
import app.trade.view.StateAdapter;
import app.work.ViewInflater;

public final class ItemAdapter extends StateAdapter {
    public DialogModel items2;

    @Override
    public final int getItemViewType(int i) {
        RowType type = ((ActionItem) getItem(i)).type;

        if(type != null)
            return type.ordinal();

        // A null type maps to 0, the same view type as the first RowType constant.
        return 0;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, Object object, int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        final ActionItem item = (ActionItem) object;

        // Nothing is bound until items2 is set, so a reused holder keeps whatever text it last
        // showed.
        if(items2 == null) return;

        holder.titleView.setText(item.label);
        // The item's value must be a CharSequence or null; any other type makes this cast throw
        // ClassCastException.
        holder.subtitleView.setText((CharSequence) item.value);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int i, ViewGroup parent) {
        final int layout = R.layout.by;

        return new ItemHolder(ViewInflater.inflate(parent, layout, parent, false));
    }


    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;

        public ItemHolder(final View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.m4);
            subtitleView = itemView.findViewById(R.id.m5);
        }
    }
}
