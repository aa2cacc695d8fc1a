/*
 * Lists PositionItem rows, using each item's RowType ordinal as the view type so that background
 * and margins are fixed once, when a holder is created. BEGIN rows keep the layout's top margin
 * and get the first background. ENDS and BOTTOM rows get the last background and hide their
 * divider, and BOTTOM rows also take a bottom margin equal to the layout's top margin. Binding
 * sets the title from the node and attaches a click action that carries the node.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import k0.layout.LayoutTree;
import app.order.panel.RowClickAction;
import app.row.RowType;
import app.settings.ui.ItemListFragment;
import app.trade.view.StateAdapter;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class SegmentAdapter extends StateAdapter {
    public final ItemListFragment source;

    public SegmentAdapter(ItemListFragment fragment, RecyclerView list) {
        super(list, 20);
        source = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        final PositionItem item = (PositionItem) getItem(position);
        return item.type.ordinal();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        final SegmentHolder h = (SegmentHolder) holder;
        final PositionItem i = (PositionItem) item;
        final RowType pos = i.type;
        final LayoutTree.LayoutNode a = i.node;
        ViewUtils.setTextIfChanged(h.title, a.depth, a.depth);
        // The divider is hidden for ENDS and BOTTOM rows and shown for all others.
        ViewUtils.setVisibilityIfChanged(h.divider, pos == RowType.ENDS || pos == RowType.BOTTOM ? View.GONE : View.VISIBLE);
        // The click action receives this adapter and the node, wrapped in a
        // ViewUtils.DebouncedClickListener.
        final RowClickAction a1 = new RowClickAction(5, this, a);
        h.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(a1));
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int type, ViewGroup group) {
        final View v = ViewInflater.inflate(group, R.layout.dc, group, false);
        // Backgrounds are chosen here, not in bindItem, which is correct only because a holder is
        // reused for its own view type alone.
        if (RowType.BEGIN.ordinal() == type) {
            v.setBackgroundResource(R.drawable.dh);
        } else if (RowType.ENDS.ordinal() == type) {
            v.setBackgroundResource(R.drawable.df);
        } else if (RowType.BOTTOM.ordinal() == type) {
            v.setBackgroundResource(R.drawable.df);
        } else {
            v.setBackgroundResource(R.drawable.dg);
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();

        // Example: with a layout top margin of 8, a BEGIN row keeps top 8, middle rows get top 0,
        // and a BOTTOM row gets top 0 and bottom 8.
        int margin = params.topMargin;
        if (RowType.BEGIN.ordinal() != type) {
            params.topMargin = 0;
        }
        if (RowType.BOTTOM.ordinal() == type) {
            params.bottomMargin = margin;
        }
        return new SegmentHolder(v);
    }

    public static final class SegmentHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View divider;

        public SegmentHolder(View v) {
            super(v);
            divider = v.findViewById(R.id.v9);
            title = v.findViewById(R.id.v_);
        }
    }
}
