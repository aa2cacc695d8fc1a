/*
 * Contract for a list item source that reports its type, name, data channel and holder, and builds
 * the View shown at a given position.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import app.metrics.OrderedSource;
import app.order.Channel;
import app.order.IndicatorType;

public interface ViewProvider {

    IndicatorType getAdapter();

    int getViewType();

    String getName();

    Channel getDataSource();

    <T extends OrderedSource> T getViewHolder();

    View getView(
            final int position,
            final View convertView,
            final ViewGroup parent);
}
