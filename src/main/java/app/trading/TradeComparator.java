/*
 * Holds sort orders for order records, gesture markers, ordered sources, labeled values, rows and
 * quotes, picked by sortType. Each compare casts both arguments to that mode's type. Most modes
 * use a single key, and some fall back to an id when the first key ties.
 */
package app.trading;

import app.model5.Candle;
import app.model.lines.GestureEvent;
import app.adapter.Row;
import app.adapter.LabeledValue;
import app.metrics.OrderedSource;
import app.order2.Position;
import app.trading.ui.OrderRecord;
import k0.thread.Comparisons;
import java.util.Comparator;

public final class TradeComparator implements Comparator<Object> {
    public final int sortType;

    public TradeComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortType) {
            case 0: {
                OrderRecord first = (OrderRecord) obj;
                OrderRecord second = (OrderRecord) obj2;
                // Order records are ordered by the id of their detail.
                return Comparisons.compareLongs(first.detail.getId(), second.detail.getId(), false);
            }
            case 1: {
                GestureEvent first = (GestureEvent) obj;
                GestureEvent second = (GestureEvent) obj2;
                // Markers are grouped by markerType first. The tie-break depends on whether the
                // shared type is POSITION.
                int result = first.markerType.compareTo(second.markerType);
                if (result == 0) {
                    if (first.markerType != GestureEvent.MarkerType.POSITION) {
                        // For markers that are not positions, the id breaks the tie.
                        result = Comparisons.compareLongs(first.id, second.id, false);
                    } else {
                        // Positions are ordered by value, descending
                        result = -Double.compare(first.price, second.price);
                    }
                }
                return result;
            }
            case 2: {
                OrderedSource first = (OrderedSource) obj;
                OrderedSource second = (OrderedSource) obj2;
                // Sources are ordered by the value of getOrder().
                return Comparisons.compareInts(first.getOrder(), second.getOrder());
            }
            case 3: {
                LabeledValue first = (LabeledValue) obj;
                LabeledValue second = (LabeledValue) obj2;
                // Owner display order decides first, then owner id, matching PositionComparator
                // mode 5.
                int result = Comparisons.compareInts(first.owner.getDisplayOrder(), second.owner.getDisplayOrder());
                return result == 0 ? Comparisons.compareInts(first.owner.getId(), second.owner.getId()) : result;
            }
            case 4: {
                Row first = (Row) obj;
                Row second = (Row) obj2;
                Position firstContract = first.data;
                Position secondContract = second.data;
                // Row positions are ordered by level, then id, matching PositionComparator's
                // default mode.
                int result = Comparisons.compareInts(firstContract.level, secondContract.level);
                return result == 0 ? Comparisons.compareInts(firstContract.getId(), secondContract.getId()) : result;
            }
            default: {
                app.finance.Quote first = (app.finance.Quote) obj;
                app.finance.Quote second = (app.finance.Quote) obj2;
                // Quotes are compared by id, with compareLongs given true here where the
                // order-record mode passes false.
                return Comparisons.compareLongs(first.getId(), second.getId(), true);
            }
        }
    }
}
