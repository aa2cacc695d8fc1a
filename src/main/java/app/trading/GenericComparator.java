/*
 * Orders objects for sorting by one mode fixed at construction. Each compare casts both arguments
 * to that mode's type, so a list mixing types throws ClassCastException. Order ids, snapshot
 * contract ids and file names use a simple key. Byte arrays get their own length-first ordering.
 */
package app.trading;

import app.trading.ui.OrderItem;
import app.trading.ui.Snapshot;
import k0.thread.Comparisons;
import java.io.File;
import java.util.Comparator;

/**
 * sortType picks the order: 0 is order id, 1 is snapshot order id, 2 is byte arrays, and any other
 * value is files by name, descending.
 */
public final class GenericComparator implements Comparator<Object> {
    public final int sortType;

    public GenericComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortType) {
            case 0: {
                OrderItem first = (OrderItem) obj;
                OrderItem second = (OrderItem) obj2;
                return Comparisons.compareLongs(first.orderId, second.orderId, false);
            }
            case 1: {
                Snapshot first = (Snapshot) obj;
                Snapshot second = (Snapshot) obj2;
                return Comparisons.compareLongs(first.contract.getId(), second.contract.getId(), false);
            }
            case 2: {
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Length decides first, so a shorter array always sorts before a longer one
                // whatever its bytes are. Equal lengths are ordered by the first differing byte,
                // compared as a signed value.
                if (bArr.length == bArr2.length) {
                    for (int i = 0; i < bArr.length; i++) {
                        byte b = bArr[i];
                        byte b2 = bArr2[i];
                        if (b != b2) {
                            // Bytes are signed, so {1, 5} against {1, -3} gives 5 - (-3) = 8, and
                            // the first array sorts after the second.
                            return b - b2;
                        }
                    }
                    return 0;
                }
                // For example, a 2-byte array against a 3-byte array gives -1.
                return bArr.length - bArr2.length;
            }
            default: {
                // Files are ordered by name, descending
                File file = (File) obj;
                return ((File) obj2).getName().compareTo(file.getName());
            }
        }
    }
}
