/*
 * Shows the filtered settings tree as one flat list. onPrepare sets the header, configures the
 * recycler and attaches a SegmentAdapter. onLifecycleEvent, once the component is ready, reads the
 * SettingState of the adapter's source controller. It flattens each top-level entry, followed by
 * its sub-entries, into PositionItem rows, replaces the adapter's items and rebinds the visible
 * rows.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.adapter.PositionItem;
import app.adapter.SegmentAdapter;
import app.data.ComponentBase;
import k0.layout.LayoutTree;
import app.row.RowType;
import app.state.LifecycleEvent;
import k0.thread.ListUtils;
import app.ui.widget.FixedRecyclerView;
import app.util.view.FilenameFormatter;
import ui.fragment.ControllerFragment;

import java.util.ArrayList;

/**
 * Settings list screen.
 *
 * Associated XML: {@code R.layout.db}.
 */
public class ItemListFragment extends ComponentBase {

    // --- Logger ---
    public static final org.slf4j.Logger LOG =
            org.slf4j.LoggerFactory.getLogger(ItemListFragment.class);

    // --- Adapter ---

    /** Adapter for the settings list. */
    public SegmentAdapter adapter;

    // --- List ---

    public FixedRecyclerView listView;

    // --- Header ---

    /** Заголовок с текстом текущей страницы. */
    public TextView titleView;

    /**
     * Made visible in onPrepare.
     */
    public ImageView iconView;

    /**
     * Set to INVISIBLE in onPrepare, so it stays hidden but still takes up its space in the
     * layout.
     */
    public ImageView hiddenIconView;


    @Override
    public final void onPrepare() {
        this.titleView.setText(R.string.wn);
        this.iconView.setVisibility(View.VISIBLE);
        this.hiddenIconView.setVisibility(View.INVISIBLE);

        FilenameFormatter.configureRecycler(1, this.listView);
        FixedRecyclerView list = this.listView;
        // The adapter is created on the list it will fill and is then attached to it.
        this.adapter = new SegmentAdapter(this, list);

        list.j0(adapter);
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... argv) {
        // Events that arrive before the component is ready are dropped and no rows are built.
        if (!isReady()) {
            return;
        }

        SegmentAdapter adapter = this.adapter;
        ControllerFragment source = adapter.source;

        // Without a source controller the list keeps its current rows.
        if (source != null) {

            SettingState model = (SettingState) source.controller.entry;
            ArrayList items = adapter.items;
            // The capacity comes from the count of top-level entries only; the list grows as child
            // rows are added. For example, entries A with children a1 and a2, followed by B with
            // none, give the rows A, a1, a2, B.
            int length = ListUtils.sizeOf(model.settings.getEntries());
            ArrayList<PositionItem> newList = new ArrayList<>(length);

            if (length > 0) {

                for (LayoutTree.LayoutNode item : model.settings.getEntries()) {

                    int depth = item.depth;
                    RowType type = RowType.DEFAULT;
                    PositionItem wrapper = new PositionItem();
                    wrapper.type = type;
                    wrapper.node = item;
                    wrapper.type = item.getStyle();
                    newList.add(wrapper);
                    // Sub-entries follow their entry, each row styled by its own node.
                    for (LayoutTree.LayoutNode child : item.getViews()) {
                        PositionItem row = new PositionItem();
                        // A child with no style of its own falls back to RowType.DEFAULT.
                        row.type = child.getStyle() != null ? child.getStyle() : RowType.DEFAULT;
                        row.node = child;
                        newList.add(row);
                    }
                }
            }
            // The adapter keeps its own items list; the new rows are handed to
            // ListUtils.replaceAll with that list, then bindVisibleItems(null) redraws what is on
            // screen.
            ListUtils.replaceAll(items, newList);
            adapter.bindVisibleItems(null);
        }
    }
}
