/*
 * Binds the three period rows of a MacdIndicator section, plus a footer, into an expandable list.
 * Each position keeps its own view in rowViews, built once and rebound on every getView call. The
 * view argument is returned only when no holder is found. A bind reads visibility, label, colour
 * and period from the indicator, then attaches a fresh seek bar listener, toggle listener and step
 * button listeners tied to that position.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.MacdIndicator;
import app.metrics.OrderedSource;

public final class HidingToggleListAdapter extends BaseRow {

    // Three seek bar rows plus a trailing footer.
    private final View[] rowViews = {null, null, null, null};

    public HidingToggleListAdapter(ExpandableAdapter adapter, OrderedSource section) {
        super(adapter, section.getSource().title, section);
    }

    /**
     * Reports the number of slots, four, with the footer included.
     */
    @Override
    public int getViewType() { return rowViews.length; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The last slot is the footer; it is created once and never bound to indicator data.
        if (position == rowViews.length - 1) {
            if (rowViews[position] == null) {
                rowViews[position] = createFooterView(parent);
            }
            return rowViews[position];
        }

        View rowView = rowViews[position];
        RecyclerView.ViewHolder h;
        if (rowView != null) {
            // Reuse expects the cached view's tag to hold its holder.
            h = (RecyclerView.ViewHolder) rowView.getTag();
        } else {
            h = createViewHolder(-1, parent);
            rowViews[position] = h.itemView;
        }

        BaseRow.SeekRowHolder holder = (BaseRow.SeekRowHolder) h;
        if (holder == null) return view;

        TextView label = holder.label;
        ToggleButton toggle = holder.toggle;
        SeekBar seekBar = holder.seekBar;
        MacdIndicator indicator = (MacdIndicator) section;

        // A max of 198 with the offset of 2 gives periods from 2 to 200.
        seekBar.setMax(198);
        toggle.setChecked(indicator.isVisible(position));

        // The first two rows get no visibility toggle.
        if (position == 0 || position == 1) {
            // Each position has its own cached view, so the hidden toggle on rows 0 and 1 never
            // carries over to row 2.
            toggle.setVisibility(View.INVISIBLE);
        }

        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        seekBar.setProgress(indicator.getPeriodAt(position) - 2);
        holder.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));

        // These are attached after the values above are set, so a listener from an earlier bind
        // may still receive those changes.
        seekBar.setOnSeekBarChangeListener(new HidingToggleProgressListener(indicator, position, holder));
        toggle.setOnCheckedChangeListener(new SwitchListener(indicator, position, 2));

        attachRepeatTouch(holder.incrementButton,
                new ActionButtonListener(holder, indicator, position, 2));
        attachRepeatTouch(holder.decrementButton,
                new StepButtonListener(holder, indicator, position, 3));
        return rowViews[position];
    }
}
