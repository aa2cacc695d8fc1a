/*
 * Shows a top-anchored dialog listing six detail rows for a Broker, each row labelled by a string
 * resource and filled with the matching Broker value. onShow builds a fresh TextListAdapter
 * through buildAdapter and installs it on the recycler with a divider. It then walks the adapter's
 * items and sets each row's default text from the getter chosen by the item's index. getYOffset
 * derives the vertical offset from the bottom edge of anchorView. hide drops both the Broker and
 * the adapter, so settings must be assigned again before the next show.
 */
package app.ui.options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.cache.TwoKeyCache;
import app.core.MainApplication;
import app.dialog.ManagedDialogFragment;
import app.listing.TextListAdapter;
import app.model2.Broker;
import app.res.ResourceUtils;
import app.trade.view.StyledText;
import app.ui.decor.DividerItemDecoration;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;

public class OptionListDialog extends ManagedDialogFragment {
    public FixedRecyclerView recyclerView;
    public TextView titleText;
    public TextListAdapter adapter;
    /**
     * Model whose values fill the rows; when it is null, onShow leaves the rows as buildAdapter
     * made them.
     */
    public Broker settings;
    public View anchorView;

    @Override
    public final int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public final int getYOffset() {
        View anchor = anchorView;

        if(anchor == null)
            return 0;

        int bottom = ViewUtils.getBoundsOnScreen(anchor).bottom;

        // reading the field makes sure ResourceUtils is initialised
        TwoKeyCache<String, Object, Integer> cache = ResourceUtils.cache;
        Resources resources = MainApplication.instance.getResources();
        int offsetRes = resources.getIdentifier("status_bar_height", "dimen", "android");

        // bottom of the anchor on screen, minus the offset dimension or -1 when none is set
        return bottom - (offsetRes > 0 ? resources.getDimensionPixelSize(offsetRes) : -1);
    }

    @Override
    public final Object getCustomView() {
        return settings;
    }

    @Override
    public final int getPadding() {
        return getResources().getDimensionPixelOffset(R.dimen.e1);
    }

    @Override
    public final void onShow() {
        final Context context = recyclerView.getContext();
        final int color = ContextCompat.getColor(context, R.color.bn);
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.c3);

        FilenameFormatter.configureRecycler(1, recyclerView);

        titleText.setText(R.string.a5s);
        recyclerView.addItemDecoration(new DividerItemDecoration(drawable, color, false));
        // A new adapter is built on every show, so text applied to rows during an earlier show
        // never carries over.
        recyclerView.setAdapter(adapter = buildAdapter());

        final TextListAdapter listAdapter = adapter;
        final Broker broker = settings;

        // Without a Broker the rows are shown as built, and no refresh is issued.
        if (broker == null)
            return;

        final ArrayList items = listAdapter.items;
        final int size = items.size();

        for (int i = 0; i < size; i++) {
            final StyledText item = (StyledText) items.get(i);

            // Rows are matched by their string resource id, not by position, so the order set in
            // buildAdapter can change without breaking this mapping; an id not listed here is left
            // untouched.
            switch (item.index) {
                case R.string.a5n:
                    TextListAdapter.applyDefaultText(item, broker.getAbbreviation());
                    break;
                case R.string.a5o:
                    TextListAdapter.applyDefaultText(item, broker.getAddress());
                    break;
                case R.string.a5p:
                    TextListAdapter.applyDefaultText(item, broker.getMail());
                    break;
                case R.string.a5q:
                    TextListAdapter.applyDefaultText(item, broker.getName());
                    break;
                case R.string.a5r:
                    TextListAdapter.applyDefaultText(item, broker.getPhone());
                    break;
                case R.string.a5t:
                    TextListAdapter.applyDefaultText(item, broker.getWebsite());
                    break;
                default:
                    break;
            }
        }

        // One full refresh after all rows are updated, since the items were changed in place
        // rather than replaced.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void hide() {
        super.hide();

        // Cleared after super.hide, so the next show needs a Broker assigned again and builds a
        // new adapter.
        settings = null;
        adapter = null;
    }

    private final TextListAdapter buildAdapter() {
        final TextListAdapter adapter = new TextListAdapter();
        final ArrayList items = adapter.items;

        // Insertion order here is the display order of the rows.
        items.add(new StyledText(R.string.a5q));
        items.add(new StyledText(R.string.a5n));
        items.add(new StyledText(R.string.a5r));
        items.add(new StyledText(R.string.a5p));
        items.add(new StyledText(R.string.a5t));
        items.add(new StyledText(R.string.a5o));

        return adapter;
    }
}
