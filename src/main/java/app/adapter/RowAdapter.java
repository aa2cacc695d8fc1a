/*
 * Binds Row items to a title, a code subtitle, a hint and a favorite icon. Row clicks and a
 * background are set only while listener is non-null, and a selected row then gets a solid color
 * on top. Rows without a Position show placeholder text and hide the other views. Rows with one
 * cache their texts in view tags and color them by whether the position is active.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.order2.Position;
import app.res.ResourceUtils;
import app.settings.adapter.ActionClickListener;
import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.trading.ui.TradeActionConsumer;
import app.ui.util.ViewUtils;
import app.work.DialogAction;
import app.work.ViewInflater;

public class RowAdapter extends StateAdapter {
    /**
     * Resolved once in the constructor and used as the text color for inactive positions.
     */
    public final int color;
    public DialogAction listener;

    public RowAdapter() {
        this.color = ResourceUtils.getColor(R.color.f9);
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, Object item, final int position) {
        final RowHolder h = ((RowHolder) holder);
        final View view = h.itemView;
        final TextView t = h.title, s = h.subtitle, hint = h.hint;
        final ImageView b = h.icon;
        final Row s1 = (Row) item;
        final Position data = s1.data;

        // Both branches reset the background and the click listener, so a recycled view never
        // keeps the previous row's click target.
        if (listener != null) {
            view.setBackgroundResource(R.drawable.d6);
            ViewUtils.DebouncedClickListener l = new ViewUtils.DebouncedClickListener
                    (new TradeActionConsumer(this, s1, position));
            view.setOnClickListener(l);
        } else {
            view.setBackground(null);
            view.setOnClickListener(null);
        }
        // Must run after the branch above so the selection color replaces whichever background
        // that branch set.
        if (s1.selected) {
            view.setBackgroundColor(ResourceUtils.getColor(R.color.b5));
        }
        // With no Position the subtitle shows a fixed string and the title, hint and icon are
        // hidden; the code below shows each of them again when the holder is rebound with data.
        if (data == null) {
            ViewUtils.setTextIfChanged(s, R.string.ds, R.string.ds);
            ViewUtils.setVisibilityAll(View.GONE, t, hint, b);
            return;
        }


        b.setSelected(data.isFavorite());
        b.setTag(data);
        // The icon carries the Position in its tag, and its click action receives this adapter and
        // the row's position.
        b.setOnClickListener(new ActionClickListener(this, position));
        ViewUtils.setVisibilityIfChanged(t, View.VISIBLE);
        final String name = data.displayName;
        Object tag = t.getTag();
        // Comparing against the tag skips setText when the recycled view already shows this name;
        // the code below does the same for the subtitle.
        if (tag == null || !CopyUtils.equalsNullSafe(tag, name)) {
            t.setTag(name);
            t.setText(data.displayName);
        }

        final String code = data.code;
        Object tag2 = s.getTag();
        if (tag2 == null || !CopyUtils.equalsNullSafe(tag2, code)) {
            s.setTag(code);
            s.setText(data.code);
        }
        // Active positions use white text; others use the color loaded in the constructor.
        ViewUtils.setTextColorIfChanged(t, data.isActive() ? Color.WHITE : color);
        ViewUtils.setTextColorIfChanged(s, data.isActive() ? Color.WHITE : color);
        ViewUtils.setVisibilityIfChanged(b, s1.visible ? View.VISIBLE : View.GONE);

        // The hint shows only for a position that isSelf and has no related entries; otherwise it
        // is INVISIBLE rather than GONE, so its space stays reserved.
        ViewUtils.setVisibilityIfChanged(hint, s1.data == null
                || !s1.data.isSelf() || s1.data.hasRelated()
                ? View.INVISIBLE : View.VISIBLE);
        ViewUtils.setTextIfChanged(hint, R.string.ww, R.string.ww);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(int type, ViewGroup container) {
        View view = ViewInflater.inflate(container, R.layout.da, container, false);
        final RowHolder holder = new RowHolder(view);
        holder.title = view.findViewById(R.id.v6);
        holder.subtitle = view.findViewById(R.id.v3);
        holder.hint = view.findViewById(R.id.v5);
        holder.icon = view.findViewById(R.id.v4);
        return holder;
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public TextView subtitle;
        public TextView hint;

        public RowHolder(View view) {
            super(view);
        }
    }
}
