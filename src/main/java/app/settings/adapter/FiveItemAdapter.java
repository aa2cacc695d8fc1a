/*
 * Builds the rows for a DmiIndicator's settings: positions 0 to 3 are period rows, and position 4
 * is the footer. Each view is created once, cached by position and re-bound on every call. Binding
 * loads the visibility, label, colour and period, and attaches the seek, switch, plus and minus
 * listeners, all of kind 0, with periods kept between 2 and 200.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.DmiIndicator;
import app.metrics.OrderedSource;

public final class FiveItemAdapter extends BaseRow {
    /**
     * One slot per position; the last slot holds the footer.
     */
    public final View[] cachedViews = {null, null, null, null, null};

    public FiveItemAdapter(ExpandableAdapter adapter, OrderedSource chart) {
        super(adapter, chart.getSource().settings, chart);
    }

    @Override
    public final View getView(int position, View dst, ViewGroup parent) {
        // The footer is built once and returned without binding.
        if (position == this.cachedViews.length - 1) {
            if (this.cachedViews[position] == null)
                this.cachedViews[position] = createFooterView(parent);
            return this.cachedViews[position];
        }

        View src = this.cachedViews[position];
        RecyclerView.ViewHolder vh;
        if (src != null) {
            vh = (RecyclerView.ViewHolder) src.getTag();
        } else {
            // Any non-zero view type yields a seek-bar row, so -1 always gives a SeekRowHolder.
            vh = BaseRow.createViewHolder(-1, parent);
            this.cachedViews[position] = vh.itemView;
        }

        BaseRow.SeekRowHolder holder = (BaseRow.SeekRowHolder) vh;
        // A cached view without a holder tag gives null here; the caller's view is then returned
        // unbound.
        if (holder == null) return dst;

        TextView label = holder.label;
        ToggleButton toggle = holder.toggle;
        SeekBar seekBar = holder.seekBar;

        OrderedSource rawData = this.section;
        DmiIndicator indicator = (DmiIndicator) rawData;

        // A max of 198 plus the offset of 2 gives periods from 2 to 200, matching the 200 cap used
        // by the listeners.
        seekBar.setMax(198);
        toggle.setChecked(indicator.isVisible(position));
        label.setText(indicator.labels[position]);
        label.setTextColor(indicator.getColorAt(position));
        seekBar.setProgress(indicator.getPeriodAt(position) - 2);
        holder.valueText.setText(String.valueOf(indicator.getPeriodAt(position)));

        // Listeners are replaced on each bind, so they always refer to this position's holder.
        seekBar.setOnSeekBarChangeListener(new ValueProgressListener(indicator, position, holder));
        toggle.setOnCheckedChangeListener(new SwitchListener(indicator, position, 0));
        attachRepeatTouch(holder.incrementButton, new ActionButtonListener(holder, indicator, position, 0));
        attachRepeatTouch(holder.decrementButton, new StepButtonListener(holder, indicator, position, 0));
        return this.cachedViews[position];
    }

    @Override
    public final int getViewType() {
        // Reports the number of cached slots, 5.
        return this.cachedViews.length;
    }
}
