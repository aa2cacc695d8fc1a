/*
 * One comparator whose kind, fixed at construction, picks both the element type and the ordering.
 * Kinds 1 and 3 sort files, by newest change or by a fixed-length name prefix. Kind 2 sorts map
 * entries by string key, and kind 0 sorts order items. Any other kind sorts descriptors by display
 * order and then by id. Handing it elements of the wrong type for its kind throws
 * ClassCastException.
 */
package app.trading;

import java.io.File;
import java.util.Comparator;

import app.trading.ui.OrderItem;
import app.logs.LogFiles;
import app.adapter.Descriptor;
import java.util.Map;
import k0.thread.Comparisons;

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
                // The arguments are swapped so newer files come first: with obj changed at 2000
                // and obj2 at 1000, Long.compare(1000, 2000) is -1 and obj sorts ahead.
                return Long.compare(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 2:
                return ((Map.Entry<String, ?>) obj).getKey().compareTo(((Map.Entry<String, ?>) obj2).getKey());
            case 3:
                File file = (File) obj;
                File file2 = (File) obj2;
                int i2 = LogFiles.prefixLength;
                // Every name must be at least prefixLength characters long; a shorter name makes
                // substring throw StringIndexOutOfBoundsException.
                return file.getName().substring(0, i2).compareTo(file2.getName().substring(0, i2));
            // The position of the default label does not matter in a switch; it catches only kinds
            // other than 0 to 3.
            default:
                Descriptor entry = (Descriptor) obj;
                Descriptor entry2 = (Descriptor) obj2;
                int d = Comparisons.compareShorts(entry.image.getDisplayOrder(), entry2.image.getDisplayOrder());
                if (d == 0) {
                    return Comparisons.compareShorts(entry.image.getId(), entry2.image.getId());
                }
                return d;
            case 0:
                OrderItem orderItem = (OrderItem) obj;
                OrderItem orderItem2 = (OrderItem) obj2;
                // The contract comparison is computed first but is returned only when the levels
                // tie.
                i = Comparisons.compareInts(orderItem.position.getId(), orderItem2.position.getId());
                // Rank outranks the contract. When both rank and contract are equal (the two sides of
                // one contract), the direction code decides, negated so the higher code sorts first.
                int rankOrder = Comparisons.compareInts(orderItem.position.level, orderItem2.position.level);
                if (rankOrder != 0) {
                    i = rankOrder;
                } else if (i == 0) {
                    return -((Comparable) Byte.valueOf(orderItem.direction.code)).compareTo((Object) Byte.valueOf(orderItem2.direction.code));
                }
                // Breaks out to return i, which holds the level order, or the contract order when
                // the levels are equal.
                break;
        }
        return i;
    }
}
