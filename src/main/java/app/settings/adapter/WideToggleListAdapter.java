/*
 * Binds three wide-range period rows of an SmaIndicator section, each with a visibility toggle,
 * plus a footer. Each position keeps its own view in rowViews and is rebound on every call.
 * Binding copies the indicator's visibility, label, colour and period, then attaches seek bar,
 * toggle and step button listeners for that row.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.SmaIndicator;
import app.metrics.OrderedSource;

public final class WideToggleListAdapter extends BaseRow {

    /**
     * Three wide-range seekbar rows plus a trailing footer.
     */
    private final View[] rowViews = {null, null, null, null};

    public WideToggleListAdapter(ExpandableAdapter adapter, OrderedSource section) {
        super(adapter, section.getSource().title, section);
    }

    @Override
    public int getViewType() { return rowViews.length; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The last slot is the footer, built once and never bound.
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
            // The cached view's tag must hold its holder.
            holder = (RecyclerView.ViewHolder) rowView.getTag();
        } else {
            holder = createViewHolder(-1, parent);
            rowViews[position] = holder.itemView;
        }

        BaseRow.SeekRowHolder h = (BaseRow.SeekRowHolder) holder;
        if (h == null) return view;

        // Bind the indicator's values to the row
        TextView label = h.label;
        ToggleButton toggle = h.toggle;
        SeekBar seekBar = h.seekBar;
        SmaIndicator indicator = (SmaIndicator) section;

        // A max of 998 with the offset of 2 gives periods from 2 to 1000, wider than the 2 to 200
        // range of the other sections. Period 500 sits at progress 498.
        seekBar.setMax(998);
        toggle.setChecked(indicator.isVisible(position));
        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        seekBar.setProgress(indicator.getPeriodAt(position) - 2);
        h.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));

        // These are attached after the values are set, so they don't see the bind's own changes.
        seekBar.setOnSeekBarChangeListener(new WideToggleProgressListener(indicator, position, h));
        toggle.setOnCheckedChangeListener(new WideToggleCheckListener(indicator, position));

        attachRepeatTouch(h.incrementButton, new ScaleClickListener(h, indicator, position, 2));
        // Decrement goes through ClickDispatcher mode 2, which lowers the period from the value
        // text and moves the seek bar. That setProgress call can also reach
        // WideToggleProgressListener, which commits again.
        attachRepeatTouch(h.decrementButton, new ClickDispatcher(h, indicator, position, 2));
        return rowViews[position];
    }
}
