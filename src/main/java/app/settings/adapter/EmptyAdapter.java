/*
 * A row with no content: it reports view type 0 and hands back whatever view it receives,
 * unchanged.
 */
package app.settings.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.adapter.ExpandableAdapter;
import app.metrics.OrderedSource;
import app.order.Channel;

public final class EmptyAdapter extends BaseRow {
    public EmptyAdapter(ExpandableAdapter adapter, Channel settings, OrderedSource source) {
        super(adapter, settings, source);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // No inflation or binding happens, so a null input view is returned as null.
        return view;
    }
}
