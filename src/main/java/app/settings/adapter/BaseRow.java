/*
 * Shared base for the rows of an expandable indicator-settings list. It holds the host adapter,
 * the settings channel and the indicator section, and exposes them through the ViewProvider
 * getters. It also supplies the pieces that the concrete adapters build on: two view-holder types
 * (a seek-bar row and a three-toggle row), a factory that tags each inflated view with its holder,
 * step and clamp helpers that keep periods at 2 or more, a repeat-touch hookup for the plus and
 * minus buttons, and a footer whose button disables the section.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.adapter.ExpandableAdapter;
import app.format2.NumberFormatter;
import app.metrics.OrderedSource;
import app.order.Channel;
import app.order.IndicatorType;
import app.ui.ViewProvider;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public abstract class BaseRow implements ViewProvider {
    public final String title;
    public final ExpandableAdapter host;
    public final Channel settings;
    public final OrderedSource section;

    /**
     * The title is the fallback string when there is no section; otherwise it is the label of the
     * section's source type, with "-" as the fallback.
     */
    public BaseRow(ExpandableAdapter adapter, Channel sgs, OrderedSource chart) {
        this.host = adapter;
        this.settings = sgs;
        this.section = chart;

        String defaultName = NumberFormatter.textOrFallback(R.string.vf, "-");
        if (chart == null) {
            this.title = defaultName;
            return;
        }

        String resolvedName = NumberFormatter.enumLabel(chart.getSource(), "-");
        this.title = resolvedName;
    }

    @Override
    public final IndicatorType getAdapter() {
        // A null section gives a null type instead of throwing.
        if (this.section == null)
            return null;
        return this.section.getSource();
    }

    @Override
    public final <T extends OrderedSource> T getViewHolder() {
        // Unchecked cast: the caller's chosen type is not verified until it is used.
        return (T) this.section;
    }

    @Override
    public final String getName() {
        return this.title;
    }

    @Override
    public final Channel getDataSource() {
        return this.settings;
    }

    public static final class SeekRowHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView incrementButton;
        public final ImageView decrementButton;
        public final TextView valueText;
        public final SeekBar seekBar;
        public final ToggleButton toggle;

        public SeekRowHolder(View view) {
            super(view);
            label = view.findViewById(R.id.t0);
            incrementButton = view.findViewById(R.id.t2);
            decrementButton = view.findViewById(R.id.sz);
            valueText = view.findViewById(R.id.t1);
            seekBar = view.findViewById(R.id.t3);
            toggle = view.findViewById(R.id.t4);
        }
    }

    public static final class ToggleRowHolder extends RecyclerView.ViewHolder {
        public final TextView firstLabel;
        public final TextView secondLabel;
        public final TextView thirdLabel;
        public final ToggleButton firstToggle;
        public final ToggleButton secondToggle;
        public final ToggleButton thirdToggle;

        public ToggleRowHolder(View view) {
            super(view);
            firstLabel = view.findViewById(R.id.t5);
            secondLabel = view.findViewById(R.id.t6);
            thirdLabel = view.findViewById(R.id.t7);
            firstToggle = view.findViewById(R.id.t8);
            secondToggle = view.findViewById(R.id.t9);
            thirdToggle = view.findViewById(R.id.t_);
        }
    }

    /**
     * Returns true if at least one button is checked; an empty array gives false. The loop visits
     * every button, but once a checked one is found the state stays true. For example, unchecked,
     * checked, unchecked gives true.
     */
    public static boolean anyChecked(ToggleButton... buttons) {
        if (buttons.length == 0)
            return false;
        boolean state = false;
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            ToggleButton button = buttons[i];
            if (!state && !button.isChecked()) {
                state = false;
            } else {
                state = true;
            }
        }
        return state;
    }

    // A non-zero view type gets the seek bar row, zero gets the three-toggle row.
    public static RecyclerView.ViewHolder createViewHolder(int viewType, ViewGroup parent) {
        boolean isToggleRow;
        int resource;
        if (viewType != 0) {
            isToggleRow = true;
        } else {
            isToggleRow = false;
        }
        if (isToggleRow) {
            resource = R.layout.cy;
        } else {
            resource = R.layout.cz;
        }
        // The same parent is passed twice; attach is false, so the caller decides where the view
        // goes.
        View view = ViewInflater.inflate(parent, resource, parent, false);
        RecyclerView.ViewHolder viewHolder;
        if (isToggleRow) {
            viewHolder = new SeekRowHolder(view);
        } else {
            viewHolder = new ToggleRowHolder(view);
        }
        // Tagging the view with its holder lets the adapters recover the holder from a cached view
        // via getTag instead of inflating again.
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Parses the shown number, subtracts 1 and floors at 2. For example, "5" becomes 4 and "2"
     * stays 2. Text that is not an integer makes Integer.parseInt throw.
     */
    public static final int decrementCapped(TextView view) {
        int newValue = Integer.parseInt(view.getText().toString()) - 1;
        if (newValue < 2) {
            newValue = 2;
        }
        view.setText(String.valueOf(newValue));
        return newValue;
    }

    /**
     * Parses the shown number, adds 1 and caps at max. For example, "9" with max 200 becomes 10,
     * and "200" stays 200. The capped value is written back and returned.
     */
    public static final int incrementCapped(TextView view, int max) {
        int newValue = Integer.parseInt(view.getText().toString()) + 1;
        if (newValue <= max) {
            max = newValue;
        }
        view.setText(String.valueOf(max));
        return max;
    }

    // Keeps the value between 2 and max and shows it in the view.
    public static final int clampAndSet(TextView view, int value, int max) {
        // Seek listeners pass progress plus 2, so progress 0 becomes 2; with max 200, progress 198
        // becomes 200.
        int newValue = value < 2 ? 2 : value;
        int result = newValue <= max ? newValue : max;
        view.setText(String.valueOf(result));
        return result;
    }

    public final void attachRepeatTouch(ImageView view, View.OnClickListener listener) {
        ExpandableAdapter adapter = this.host;
        // The click listener is wrapped in a touch listener that uses the host adapter's handler
        // and the two timing values, rather than being set with setOnClickListener.
        view.setOnTouchListener(new ViewUtils.RepeatClickListener(listener, adapter.handler, view, 600L, 100L));
    }

    public final View createFooterView(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.d0, parent, false);
        Button button = view.findViewById(R.id.ta);
        // Kind 0 of ActionClickListener disables this row's section and refreshes the host.
        button.setOnClickListener(new ActionClickListener(this, 0));
        return view;
    }
}
