package app.trading;

import java.io.File;
import java.util.Comparator;

import app.trading.ui.OrderItem;
import app.logs.LogFiles;
import app.market.MarketEntry;
import app.storage.entry.StoredEntry;
import k0.thread.Comparisons;

/**
 * Comparator shared by several sorts. The kind picks both the element type and the order, so
 * passing elements of another type throws ClassCastException.
 */
public final class ItemComparator implements Comparator {

    public final int kind;

    public ItemComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        switch (this.kind) {
            case 1:
                // Arguments are swapped so that files sort newest first by modification time.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 2:
                return ((StoredEntry) obj).getKey().compareTo(((StoredEntry) obj2).getKey());
            case 3:
                File file = (File) obj;
                File file2 = (File) obj2;
                int i2 = LogFiles.prefixLength;
                // Only the first LogFiles.prefixLength characters of each name are compared, and a
                // name shorter than that throws StringIndexOutOfBoundsException.
                return file.getName().substring(0, i2).compareTo(file2.getName().substring(0, i2));
            default:
                MarketEntry entry = (MarketEntry) obj;
                MarketEntry entry2 = (MarketEntry) obj2;
                // Group order decides first; sort order only breaks ties within a group.
                int d = Comparisons.compareNumbers(entry.details.getGroupOrder(), entry2.details.getGroupOrder());
                if (d == 0) {
                    return Comparisons.compareNumbers(entry.details.getSortOrder(), entry2.details.getSortOrder());
                }
                return d;
            // Switch labels match by value, so kind 0 lands here even though this label follows
            // default.
            case 0:
                OrderItem orderItem = (OrderItem) obj;
                OrderItem orderItem2 = (OrderItem) obj2;
                i = Comparisons.compare(orderItem.position.getTime(), orderItem2.position.getTime());
                // Rank outranks time. When both rank and time are equal, the direction code
                // decides, negated so the higher code sorts first.
                int rankOrder = Comparisons.compare(orderItem.position.rank, orderItem2.position.rank);
                if (rankOrder != 0) {
                    i = rankOrder;
                } else if (i == 0) {
                    return -((Comparable) Byte.valueOf(orderItem.direction.code)).compareTo((Object) Byte.valueOf(orderItem2.direction.code));
                }
                break;
        }
        return i;
    }
}
