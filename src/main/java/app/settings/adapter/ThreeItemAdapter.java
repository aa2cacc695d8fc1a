package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExpandableAdapter;
import app.indicator.BollIndicator;
import app.metrics.OrderedSource;

public final class ThreeItemAdapter extends BaseRow {
    /**
     * One slot per position: the toggle row, the period row and the footer.
     */
    public final View[] cachedViews = {null, null, null};

    public ThreeItemAdapter(ExpandableAdapter adapter, OrderedSource chart) {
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

        BollIndicator indicator = (BollIndicator) this.section;
        View src = this.cachedViews[position];
        RecyclerView.ViewHolder vh;
        if (src != null) {
            vh = (RecyclerView.ViewHolder) src.getTag();
        } else {
            // Passing the position as the view type gives a toggle row for 0 and a seek row for 1,
            // which the branch below relies on.
            vh = BaseRow.createViewHolder(position, parent);
            this.cachedViews[position] = vh.itemView;
        }

        if (position == 0) {
            BaseRow.ToggleRowHolder holder = (BaseRow.ToggleRowHolder) vh;

            TextView firstLabel = holder.firstLabel;
            TextView secondLabel = holder.secondLabel;
            TextView thirdLabel = holder.thirdLabel;

            ToggleButton firstToggle = holder.firstToggle;
            ToggleButton secondToggle = holder.secondToggle;
            ToggleButton thirdToggle = holder.thirdToggle;

            // On a re-bind these calls can fire the listeners attached on the previous bind, since
            // the new ones are set afterwards.
            firstToggle.setChecked(indicator.isVisible(1));
            secondToggle.setChecked(indicator.isVisible(2));
            thirdToggle.setChecked(indicator.isVisible(3));

            firstLabel.setText(indicator.labels[1]);
            firstLabel.setTextColor(indicator.getColorAt(1));

            secondLabel.setText(indicator.labels[2]);
            secondLabel.setTextColor(indicator.getColorAt(2));

            thirdLabel.setText(indicator.labels[3]);
            thirdLabel.setTextColor(indicator.getColorAt(3));

            holder.firstToggle.setOnCheckedChangeListener(new ToggleCheckListener(this, indicator, holder));
            secondToggle.setOnCheckedChangeListener(new FeatureToggleListener(this, indicator, holder));
            thirdToggle.setOnCheckedChangeListener(new DetailToggleListener(this, indicator, holder));
        } else {
            BaseRow.SeekRowHolder seekHolder = (BaseRow.SeekRowHolder) vh;
            View toggle = seekHolder.toggle;
            TextView label = seekHolder.label;
            SeekBar seekBar = seekHolder.seekBar;

            // The period row has no per-line toggle, so that control is hidden but keeps its
            // space.
            toggle.setVisibility(View.INVISIBLE);
            label.setText(indicator.labels[0]);
            label.setTextColor(indicator.getColorAt(0));

            // A max of 198 plus the offset of 2 gives periods from 2 to 200, matching
            // ProgressListener and the plus button.
            seekBar.setMax(198);
            seekBar.setProgress(indicator.getPeriod() - 2);
            seekHolder.valueText.setText(String.valueOf(indicator.getPeriod()));

            seekBar.setOnSeekBarChangeListener(new ProgressListener(seekHolder, indicator));
            attachRepeatTouch(seekHolder.incrementButton, new IncrementClickListener(seekHolder, indicator));
            attachRepeatTouch(seekHolder.decrementButton, new DecrementClickListener(seekHolder, indicator));
        }

        return this.cachedViews[position];
    }

    @Override
    public final int getViewType() {
        // Reports the number of cached slots, 3.
        return this.cachedViews.length;
    }
}
