/*
 * Binds a single period row of an RsiIndicator section, plus a footer. Position 0 is the row and
 * position 1 the footer. Both views are cached per position and reused rather than taken from the
 * view argument. Binding copies visibility, label, colour and period into the row, then attaches
 * seek bar, toggle and step button listeners for that position.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.RsiIndicator;
import app.metrics.OrderedSource;

public final class PairToggleListAdapter extends BaseRow {

    /**
     * One seek bar row plus a trailing footer.
     */
    private final View[] rowViews = {null, null};

    public PairToggleListAdapter(ExpandableAdapter adapter, OrderedSource section) {
        super(adapter, section.getSource().title, section);
    }

    @Override
    public int getViewType() { return rowViews.length; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The footer is built once and returned without binding.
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
            // Expects the cached view's tag to hold its holder.
            holder = (RecyclerView.ViewHolder) rowView.getTag();
        } else {
            holder = createViewHolder(-1, parent);
            rowViews[position] = holder.itemView;
        }

        BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
        // With no holder, the caller's view is returned unchanged.
        if (h == null) return view;

        TextView label = h.label;
        ToggleButton toggle = h.toggle;
        SeekBar seekBar = h.seekBar;
        RsiIndicator indicator = (RsiIndicator) section;

        // Bind the indicator's values to the row
        seekBar.setMax(198);
        toggle.setChecked(indicator.isVisible(position));
        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        // Progress is the period minus 2, matching the listener's progress + 2. With a max of 198,
        // periods run from 2 to 200, so period 14 sits at progress 12.
        seekBar.setProgress(indicator.getPeriodAt(position) - 2);
        h.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));

        // State is set before these are attached, so listeners from an earlier bind may see the
        // changes made above.
        seekBar.setOnSeekBarChangeListener(new PairToggleProgressListener(indicator, position, h));
        toggle.setOnCheckedChangeListener(new PairToggleCheckListener(indicator, position));

        // The increment button uses ClickDispatcher mode 1, which raises the period from the value
        // text with a cap of 200 and moves the seek bar to match.
        attachRepeatTouch(h.incrementButton, new ClickDispatcher(h, indicator, position, 1));
        attachRepeatTouch(h.decrementButton, new ActionButtonListener(h, indicator, position, 3));
        return rowViews[position];
    }
}
