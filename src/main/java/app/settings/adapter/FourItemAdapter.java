/*
 * Builds the rows for an EmaIndicator's settings: positions 0 to 2 are period rows and position 3
 * is the footer. Each view is cached by position and re-bound on each call. Binding sets the
 * toggle, label, colour and period, and attaches listeners of kind 1. Periods here run from 2 to
 * 1000.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.EmaIndicator;
import app.metrics.OrderedSource;

public final class FourItemAdapter extends BaseRow {
    /**
     * One slot per position; the last slot holds the footer.
     */
    public final View[] cachedViews = {null, null, null, null};

    public FourItemAdapter(ExpandableAdapter host, OrderedSource chart) {
        super(host, chart.getSource().settings, chart);
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        // The footer is created once and returned without binding.
        if (position == this.cachedViews.length - 1) {
            if (this.cachedViews[position] == null)
                this.cachedViews[position] = createFooterView(parent);
            return this.cachedViews[position];
        }

        View existingView = this.cachedViews[position];
        RecyclerView.ViewHolder vh;
        if (existingView != null) {
            vh = (RecyclerView.ViewHolder) existingView.getTag();
        } else {
            // A view type of -1 makes createViewHolder build a seek-bar row.
            vh = BaseRow.createViewHolder(-1, parent);
            this.cachedViews[position] = vh.itemView;
        }
        BaseRow.SeekRowHolder row = (BaseRow.SeekRowHolder) vh;
        // A cached view with no holder tag returns the supplied view unbound.
        if (row == null) return contentView;

        TextView label = row.label;
        ToggleButton toggleButton = row.toggle;
        SeekBar seekBarView = row.seekBar;

        OrderedSource section = this.section;
        EmaIndicator indicator = (EmaIndicator) section;

        // A max of 998 plus the offset of 2 gives periods from 2 to 1000, the same cap
        // WideProgressListener and the kind 1 plus button apply.
        seekBarView.setMax(998);
        toggleButton.setChecked(indicator.isVisible(position));
        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        seekBarView.setProgress(indicator.getPeriodAt(position) - 2);
        row.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));
        seekBarView.setOnSeekBarChangeListener(new WideProgressListener(indicator, position, row));
        toggleButton.setOnCheckedChangeListener(new SwitchListener(indicator, position, 1));
        // Kind 1 makes the plus button cap at 1000 and the minus button floor at 2.
        attachRepeatTouch(row.incrementButton, new ActionButtonListener(row, indicator, position, 1));
        attachRepeatTouch(row.decrementButton, new StepButtonListener(row, indicator, position, 1));
        return this.cachedViews[position];
    }

    @Override
    public final int getViewType() {
        // Reports the number of cached slots, 4.
        return this.cachedViews.length;
    }
}
