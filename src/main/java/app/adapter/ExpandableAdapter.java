/*
 * Feeds an expandable list whose groups are indicator rows for one channel. GroupData builds these
 * rows once from IndicatorSettings: it keeps the sources for the channel, sorts them, maps each to
 * a row class by the source's ordinal and adds a trailing EmptyAdapter. Each group is cast to
 * ViewProvider, which supplies the group title, the child views and the child count (from
 * getViewType), so every row in items must implement it. Group headers are recycled through a
 * GroupHolder kept in the view tag and show a position-based background, an expand arrow and an
 * active icon.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import app.metrics.OrderedSource;
import app.order.Channel;
import app.order2.IndicatorSettings;
import app.settings.adapter.BaseRow;
import app.settings.adapter.EmptyAdapter;
import app.settings.adapter.FiveItemAdapter;
import app.settings.adapter.FourItemAdapter;
import app.settings.adapter.HidingToggleListAdapter;
import app.settings.adapter.PairToggleListAdapter;
import app.settings.adapter.SeekBarListAdapter;
import app.settings.adapter.ThreeItemAdapter;
import app.settings.adapter.ToggleSeekBarListAdapter;
import app.settings.adapter.WideToggleListAdapter;
import app.ui.ListHelper;
import app.ui.ViewProvider;
import app.ui.fragment.ExpandableMainFragment;

public final class ExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Null until a GroupData is assigned; until then the list reports no groups and getGroup
     * returns null.
     */
    public GroupData groups;
    public final ExpandableMainFragment dataSource;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so this
     * adapter must be created on a thread that has one, such as the main thread.
     */
    public final Handler handler;
    public final LayoutInflater inflater;
    public final ListHelper cache = new ListHelper();

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child data objects are exposed; child content comes straight from the group's
        // ViewProvider in getChildView.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean last, View view, ViewGroup group) {
        // The recycled view is passed through so the group's provider can reuse it.
        final ViewProvider ga = (ViewProvider) getGroup(groupPosition);
        return ga.getView(childPosition, view, group);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        final ViewProvider ga = (ViewProvider) getGroup(groupPosition);
        return ga.getViewType();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null) return null;
        return groups.items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null) return 0;
        return groups.items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup group) {
        // A position at or past the end returns the recycled view unchanged, possibly null,
        // instead of indexing into items.
        if (groupPosition >= getGroupCount()) return view;
        GroupHolder holder;

        // A recycled header already carries its GroupHolder in its tag, so the view lookups run
        // only for newly inflated headers.
        if (view != null) {
            holder = ((GroupHolder) view.getTag());
        } else {
            holder = new GroupHolder();
            // Inflated without a parent, so layout parameters declared on the layout's root
            // element are not applied.
            view = inflater.inflate(R.layout.d1, null);
            view.setTag(holder);
            holder.row = view;
            holder.divider = view.findViewById(R.id.tc);
            holder.title = view.findViewById(R.id.td);//TextView
            holder.icon = view.findViewById(R.id.te);//ImageView
            holder.arrow = view.findViewById(R.id.tb);//ImageView
        }
        // The same three-way background choice as the other lists: first, last, otherwise middle;
        // with a single group only the first background is used.
        final boolean first = groupPosition == 0;
        final boolean last = groupPosition == getGroupCount() - 1;

        if (first) holder.row.setBackgroundResource(R.drawable.dh);
        else if (last) holder.row.setBackgroundResource(R.drawable.df);
        else holder.row.setBackgroundResource(R.drawable.dg);

        ViewProvider ga = (ViewProvider) getGroup(groupPosition);
        holder.title.setText(ga.getName());
        // A row counts as active when its adapter is the very instance IndicatorSettings has
        // selected for that data source; this is an identity comparison, not equals.
        final boolean active = ga.getAdapter() == groups.group.getSelection(ga.getDataSource());

        // Rows without a view holder show neither arrow nor divider; for the others the divider is
        // hidden only while expanded, and the arrow is turned 180 degrees when expanded.
        holder.arrow.setVisibility(ga.getViewHolder() == null ? View.INVISIBLE : View.VISIBLE);
        holder.divider.setVisibility(ga.getViewHolder() == null || isExpanded ? View.INVISIBLE : View.VISIBLE);
        holder.arrow.setImageResource(R.mipmap.a7);
        holder.arrow.setRotation(isExpanded ? 180f : 0f);
        holder.icon.setImageResource(active ? R.drawable.br : R.drawable.bs);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static final class GroupHolder {
        public TextView title;
        public ImageView icon;
        public ImageView arrow;
        public View divider;
        public View row;
    }

    public ExpandableAdapter(Context context, ExpandableMainFragment fragment) {
        this.dataSource = fragment;
        handler = new Handler();
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final class GroupData {
        /**
         * Filled once in the constructor and always ends with an EmptyAdapter that has no source,
         * so its size is the number of matching sources plus one.
         */
        public final ArrayList items = new ArrayList(8);
        public final IndicatorSettings group;

        public GroupData(IndicatorSettings group, Channel platform) {
            this.group = group;

            ArrayList list = new ArrayList(8);
            // buildIndicators must return a HashMap; only its values are read, and only sources
            // whose channel is the same instance as platform are kept.
            for (OrderedSource s : (Collection<OrderedSource>) ((HashMap) group.buildIndicators()).values()) {
                if (s.getSource().channel == platform) list.add(s);
            }
            // HashMap iteration order is unspecified, so this sort is what fixes the group order.
            Collections.sort(list, OrderedSource.DEFAULT_POOL);//OrderedSource

            for (Object obj : list) {
                OrderedSource os = (OrderedSource) obj;
                BaseRow item;

                // The source's ordinal picks the row class: ordinals 0 to 7 each map to one
                // adapter, and any other ordinal falls back to an EmptyAdapter that keeps the
                // source. For example, sorted sources with ordinals 3 and 0 give a
                // SeekBarListAdapter and a WideToggleListAdapter, then the trailing empty row,
                // three groups in all.
                switch (os.getSource().ordinal()) {
                    case 0:
                        item = new WideToggleListAdapter(ExpandableAdapter.this, os);
                        break;
                    case 1:
                        item = new FourItemAdapter(ExpandableAdapter.this, os);
                        break;
                    case 2:
                        item = new FiveItemAdapter(ExpandableAdapter.this, os);
                        break;
                    case 3:
                        item = new SeekBarListAdapter(ExpandableAdapter.this, os);
                        break;
                    case 4:
                        item = new ToggleSeekBarListAdapter(ExpandableAdapter.this, os);
                        break;
                    case 5:
                        item = new PairToggleListAdapter(ExpandableAdapter.this, os);
                        break;
                    case 6:
                        item = new ThreeItemAdapter(ExpandableAdapter.this, os);
                        break;
                    case 7:
                        item = new HidingToggleListAdapter(ExpandableAdapter.this, os);
                        break;
                    default:
                        item = new EmptyAdapter(ExpandableAdapter.this, platform, os);
                        break;
                }
                items.add(item);
            }
            // Appended even when no source matched, so a GroupData always yields at least one
            // group.
            items.add(new EmptyAdapter(ExpandableAdapter.this, platform, null));
        }
    }
}
