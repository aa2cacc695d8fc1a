package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.IkhIndicator;
import app.metrics.OrderedSource;

/**
 * Binds the three period rows of an IkhIndicator section plus a footer. Each position keeps its
 * own cached view instead of using the view argument.
 */
public final class SeekBarListAdapter extends BaseRow {

    // Three seek bar rows plus a trailing footer.
    private final View[] rowViews = {null, null, null, null};

    public SeekBarListAdapter(ExpandableAdapter adapter, OrderedSource section) {
        super(adapter, section.getSource().title, section);
    }

    @Override
    public int getViewType() { return rowViews.length; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The last slot is always the footer, built only once.
        if (position == rowViews.length - 1) {
            // Footer / separator row
            if (rowViews[position] == null) {
                rowViews[position] = createFooterView(parent);
            }
            return rowViews[position];
        }

        // Reuse or create a holder, then wire up our seekbar listener.
        View rowView = rowViews[position];
        RecyclerView.ViewHolder holder;
        if (rowView != null) {
            holder = (RecyclerView.ViewHolder) rowView.getTag();
        } else {
            holder = createViewHolder(-1, parent);
            rowViews[position] = holder.itemView;
        }

        BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
        // If no holder was found for the row, the passed view is returned unbound.
        if (h == null) return view;

        // Bind the indicator's values to the row
        TextView label = h.label;
        SeekBar  seekBar  = h.seekBar;
        IkhIndicator indicator = (IkhIndicator) section;

        // Max is set before progress because progress is clamped to the max. 198 gives periods 2
        // to 200.
        seekBar.setMax(198);
        h.toggle.setVisibility(View.INVISIBLE);
        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        seekBar.setProgress(indicator.getPeriodAt(position) - 2);
        h.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));

        // Listeners are replaced on every bind, and each one is tied to this row's position.
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(indicator, position, h));

        attachRepeatTouch(h.incrementButton, new ScaleClickListener(h, indicator, position, 0));
        attachRepeatTouch(h.decrementButton, new ClickDispatcher(h, indicator, position, 0));
        return rowViews[position];
    }
}
