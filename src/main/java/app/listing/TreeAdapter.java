/*
 * Shows ListItem rows of a tree menu in a RecyclerView owned by a UtilityMenuFragment host.
 * refreshExpanded rebuilds the whole item list from the host's UtilityMenuState on each call. It
 * starts from scratch when the host's access level has changed, and otherwise hands the current
 * rows to buildTree. getItemViewType returns each row's RowType ordinal, which createItemHolder
 * uses to choose between an end layout and a node layout. bindItem then sets the icon, color,
 * label and a debounced click action.
 */
package app.listing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.order.panel.RowClickAction;
import app.screens.UtilityMenuFragment;
import app.screens.UtilityMenuState;
import k0.thread.ListUtils;
import app.trade.view.StateAdapter;
import app.row.RowType;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class TreeAdapter extends StateAdapter
{
    public final UtilityMenuFragment host;
    /**
     * Access state seen by the last refreshExpanded; it starts false, so a first call with full
     * access takes the rebuild-from-null branch.
     */
    public boolean expanded;

    public TreeAdapter(UtilityMenuFragment host, RecyclerView rv)
    {
        super(rv, 20);
        this.host = host;
    }
    public void refreshExpanded()
    {
        // Without a host there is no state to build from, so the list is left as it is.
        if (host == null) return;
        UtilityMenuState state = (UtilityMenuState) host.controller.entry;

        final boolean nowExpanded = host.hasFullAccess();

        ArrayList items = this.items;
        // Both branches replace every row and notify the whole data set; they differ only in
        // whether buildTree receives null or the current rows.
        if (expanded != nowExpanded)
        {
            // access changed: rebuild the tree from scratch
            expanded = nowExpanded;
            ListUtils.replaceAll(items, state.buildTree(null));
            notifyDataSetChanged();
        }
        else
        {
            expanded = nowExpanded;
            ListUtils.replaceAll(items, state.buildTree(items));
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.s recycler = recyclerView.c_3;
        int cacheSize = recycler.e = prefetchCount;
        recycler.m();
        recycler.c().b
        (
            RowType.DEFAULT.ordinal(),
            cacheSize
        );
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int viewType, ViewGroup parent)
    {
        // Only a view type equal to RowType.ENDS's ordinal inflates layout el and gets an
        // EndHolder; every other type inflates em and gets a NodeHolder.
        RowType rowType = RowType.ENDS;

        View v = ViewInflater.inflate
        (
            parent,
            rowType.ordinal() == viewType ? R.layout.el : R.layout.em,
            parent,
            false
        );
        if (rowType.ordinal() == viewType)
        {
            EndHolder holder = new EndHolder(v);

            TextView label = v.findViewById(R.id.a6n);

            return holder;
        }
        return new NodeHolder(v);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder vh, Object obj, int position)
    {
        ListItem item = (ListItem) obj;
        NodeHolder holder = (NodeHolder) vh;

        ImageView icon = holder.icon;
        // An icon is set only for a positive iconRes; the view's tag remembers the last resource,
        // so a rebind with the same icon skips reloading the image.
        if (item.iconRes > 0)
        {
            Object tag = icon.getTag();
            Integer res = item.iconRes;
            if (tag == null || !tag.equals(res))
            {
                icon.setTag(res);
                icon.setImageResource(item.iconRes);
            }
        }

        TextView label = holder.label;

        boolean isLeafRow = item.type == RowType.LEAF;
        // INVISIBLE, unlike GONE, keeps the icon's layout space on leaf rows.
        ViewUtils.setVisibilityIfChanged(icon, isLeafRow ? View.INVISIBLE : View.VISIBLE);
        ViewUtils.setTextColorIfChanged(label, item.colorRes);

        // label already bound to this item's text
        Integer tag = (Integer) label.getTag();
        if (tag != null && tag.intValue() == item.level) return;

        // A level of zero or less leaves the label text unchanged.
        if (item.level > 0)
        {
            ViewUtils.setTextIfChanged(label, item.level, item.level);
        }

        // Each bind that gets this far wraps a new RowClickAction, holding this adapter and the
        // item, in a debounced listener.
        holder.itemView.setOnClickListener(new ViewUtils.DebouncedClickListener(new RowClickAction(3, this, item)));
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type is the row type's ordinal, matched against RowType.ENDS in
        // createItemHolder.
        ListItem item = (ListItem) getItem(position);
        return item.type.ordinal();
    }

    /**
     * Looks up the label and icon of a node row once, when the holder is created.
     */
    public static final class NodeHolder extends RecyclerView.ViewHolder
    {
        public final TextView label;
        public final ImageView icon;

        public NodeHolder(@NonNull View itemView)
        {
            super(itemView);
            label = itemView.findViewById(R.id.a6p);
            icon = itemView.findViewById(R.id.a6o);
        }
    }

    /**
     * Keeps no child views; it only wraps the inflated end-row view.
     */
    public static final class EndHolder extends RecyclerView.ViewHolder
    {

        public EndHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }
}
