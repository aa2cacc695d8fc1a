/*
 * Binds three period rows of a KdjIndicator section, each with a visibility toggle, plus a footer.
 * Positions 0 to 2 are rows and position 3 is the footer. Each keeps its own view in rowViews,
 * created on first request and rebound on every later one. Binding copies visibility, label,
 * colour and period from the indicator, then attaches seek bar, toggle and step listeners for that
 * position.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.KdjIndicator;
import app.metrics.OrderedSource;

public final class ToggleSeekBarListAdapter extends BaseRow {

    // Three toggle-seekbar rows plus trailing footer.
    private final View[] rowViews = {null, null, null, null};

    public ToggleSeekBarListAdapter(ExpandableAdapter adapter, OrderedSource section) {
        super(adapter, section.getSource().title, section);
    }

    @Override
    public int getViewType() { return rowViews.length; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The footer is built once and carries no indicator data.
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
            // The cached view's tag is expected to hold its holder.
            holder = (RecyclerView.ViewHolder) rowView.getTag();
        } else {
            holder = createViewHolder(-1, parent);
            rowViews[position] = holder.itemView;
        }

        BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
        // Returns the caller's view when no holder is found.
        if (h == null) return view;

        TextView label = h.label;
        ToggleButton toggle = h.toggle;
        SeekBar seekBar = h.seekBar;
        KdjIndicator indicator = (KdjIndicator) section;

        // Bind the indicator's values to the row
        seekBar.setMax(198);
        toggle.setChecked(indicator.isVisible(position));
        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        // Progress is the period minus 2. With a max of 198, periods range from 2 to 200, so
        // period 30 sits at progress 28.
        seekBar.setProgress(indicator.getPeriodAt(position) - 2);
        h.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));

        // Values are set before the new listeners are attached, so listeners left from an earlier
        // bind, not these, see those changes.
        seekBar.setOnSeekBarChangeListener(new ToggleSeekBarProgressListener(indicator, position, h));
        toggle.setOnCheckedChangeListener(new ToggleCheckListener2(indicator, position));

        // Each bind attaches new button listeners built from this holder, indicator and position.
        attachRepeatTouch(h.incrementButton,
                new StepButtonListener(h, indicator, position, 2));
        attachRepeatTouch(h.decrementButton,
                new ScaleClickListener(h, indicator, position, 1));
        return rowViews[position];
    }
}
