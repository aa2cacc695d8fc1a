/*
 * Shows a list of Item rows, each a title and a checkable button, using the Item's RowType ordinal
 * as the view type while every type inflates the same layout. Binding puts the Item in the
 * button's tag and sets its checked state with no listener attached. It then attaches a
 * CheckedChangeListener bound to this adapter and picks one of three backgrounds by list position.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.settings.ui.CheckedChangeListener;
import app.settings.ui.IndicatorSettingState;
import app.trade.view.StateAdapter;
import app.ui.fragment.MainFragment;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class CheckAdapter extends StateAdapter {
    public IndicatorSettingState state;
    public MainFragment fragment;

    @Override
    public int getItemViewType(int position) {
        // Every element must be an Item; any other type fails with ClassCastException here and
        // again in bindItem.
        final Item item = (Item) getItem(position);
        return item.type.ordinal();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        final CheckHolder h = (CheckHolder) holder;
        final Item i = (Item) item;
        ViewUtils.setTextIfChanged(h.label, i.titleRes, i.titleRes);

        final CompoundButton item1 = h.checkBox;
        // Detaching first keeps setChecked from firing a listener left over from the holder's
        // previous binding; the new one is attached only after the tag and checked state are in
        // place.
        item1.setOnCheckedChangeListener(null);
        item1.setTag(i);
        item1.setChecked(i.checked);
        item1.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // The first row gets one background and the last another, and in a one-row list the first
        // check wins. With 5 rows, position 0 is first, 4 is last, and 1 to 3 get the middle
        // background.
        final boolean first = position == 0;
        final boolean last = position == getItemCount() - 1;

        if (first) h.itemView.setBackgroundResource(R.drawable.dh);
        else if (last) h.itemView.setBackgroundResource(R.drawable.df);
        else h.itemView.setBackgroundResource(R.drawable.dg);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int type, ViewGroup parent) {
        return new CheckHolder(ViewInflater.inflate(parent, R.layout.cw, parent, false));
    }

    public static final class CheckHolder extends RecyclerView.ViewHolder {
        public final CompoundButton checkBox;
        public final TextView label;

        public CheckHolder(View v) {
            super(v);
            label = v.findViewById(R.id.sw);
            checkBox = v.findViewById(R.id.sx);
        }
    }
}
