/*
 * Shows a fixed list of seven styled labels in a RecyclerView. The constructor fills the inherited
 * item list once, createItemHolder inflates a row with a label view and a value view, and bindItem
 * fills both. The value text is rewritten only when the span held in the view's tag differs. The
 * label goes through ViewUtils.setTextIfChanged with a key that includes the current locale, so
 * rebinding the same row does not redo the text work.
 */
package app.trade.rows;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.util.Locale;

import app.format2.HalfUpFormatter;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;
import k0.thread.NumberUtils;
import app.trade.view.StateAdapter;
import app.trade.view.StyledText;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class LabelAdapter extends StateAdapter {
    public final HalfUpFormatter numberFormatter = new HalfUpFormatter();

    public LabelAdapter(RecyclerView createUi) {
        super(createUi, null);

        // Each item is built from a string resource, and the order of these calls is the order of
        // the items list.
        items.add(new StyledText(R.string.s_, 0));
        items.add(new StyledText(R.string.sd, 0));
        items.add(new StyledText(R.string.sb, 0));
        items.add(new StyledText(R.string.se, 0));
        items.add(new StyledText(R.string.sf, 0));
        items.add(new StyledText(R.string.sa, 0));
        items.add(new StyledText(R.string.sc, 0));
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        final LabelHolder holder = (LabelHolder) viewHolder;
        final StyledText styledText = (StyledText) item;
        final Locale locale = ResourceUtils.getLocale();
        final int labelId = locale.hashCode();
        final TextView valueView = holder.valueView;
        final SpannableString value = styledText.text;
        final int valueRes = styledText.index;

        // The view's tag holds the last span it showed. A null tag or a different span forces
        // setText, so a recycled holder always gets the new row's text.
        Object currentTag = valueView.getTag();
        if (currentTag == null || !CopyUtils.equalsNullSafe(currentTag, value)) {
            valueView.setTag(value);
            valueView.setText(styledText.text);
        }

        // The locale hash is packed together with the item's index and passed as the key, so the
        // locale takes part in whether the label is refreshed.
        ViewUtils.setTextIfChanged(holder.labelView, NumberUtils.pack(labelId, valueRes), valueRes);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type, ViewGroup parent) {
        return new LabelHolder(ViewInflater.inflate(parent, R.layout.c9, parent, false));
    }

    public static final class LabelHolder extends RecyclerView.ViewHolder {
        public final TextView labelView;
        public final TextView valueView;

        public LabelHolder(View view) {
            super(view);

            View inner = view;
            ((ViewGroup) inner).requestDisallowInterceptTouchEvent(true);

            this.labelView = view.findViewById(R.id.mt);
            this.valueView = view.findViewById(R.id.mu);
        }
    }
}
