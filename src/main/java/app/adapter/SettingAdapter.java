/*
 * Binds Setting rows, each a Privilege label and a toggle. The label text is cached in its tag by
 * Privilege. The toggle carries the Setting in its tag so CheckListener can write the new checked
 * state back to Setting.enabled. Since every Setting has mode DEFAULT, all rows share one view
 * type.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.format2.NumberFormatter;
import app.order.Privilege;
import app.settings.ui.SymbolSettingsView;
import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.work.ViewInflater;

public final class SettingAdapter extends StateAdapter {
    public final SymbolSettingsView source;

    public SettingAdapter(SymbolSettingsView fragment, RecyclerView list) {
        super(list, 5);
        source = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        final Setting s = (Setting) getItem(position);
        return s.mode.ordinal();
    }

    /**
     * Runs the base r first, then writes prefetchCount to the RecyclerView's c_3 object and calls
     * its m and c().b(0, count) in that order.
     */
    @Override
    public void r(RecyclerView container) {
        super.r(container);
        final RecyclerView.s host = container.c_3;
        final int i = prefetchCount;
        host.e = i;
        host.m();
        host.c().b(0, i);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        final SettingHolder h = (SettingHolder) holder;
        final Setting s = (Setting) item;
        final TextView label = h.label;
        final Privilege b = s.kind;
        final Object tag = label.getTag();
        // isNull is true when the label already shows this Privilege, and then the text update is
        // skipped.
        boolean isNull = tag != null && CopyUtils.equalsNullSafe(tag, b);

        if (!isNull) {
            label.setTag(b);
            // Uses "---" as the fallback text in enumLabel.
            label.setText(NumberFormatter.enumLabel(s.kind, "---"));
        }
        final CompoundButton item1 = h.toggle;
        // Detaching before setChecked keeps the rebind from firing the listener from the holder's
        // previous row; the new CheckListener is attached last, after the tag points at this
        // Setting.
        item1.setOnCheckedChangeListener(null);
        item1.setTag(s);
        item1.setChecked(s.enabled);
        item1.setOnCheckedChangeListener(new CheckListener());
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int type, ViewGroup parent) {
        final View v = ViewInflater.inflate(parent, R.layout.d6, parent, false);
        final SettingHolder sl = new SettingHolder(v);
        sl.label = v.findViewById(R.id.ka);
        sl.toggle = v.findViewById(R.id.kb);
        return sl;
    }

    public static final class SettingHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public CompoundButton toggle;

        public SettingHolder(View item) {
            super(item);
        }
    }
}
