/*
 * Writes tagged fields into an Android Parcel. Each writer emits a header int and a length int,
 * writes the payload, then goes back and fills in the length. beginHeader and finishHeader must be
 * paired around exactly one payload. A null value writes nothing at all, so the field is simply
 * absent.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter {

    private ParcelWriter() {}

    public static void writeBundle(Parcel dest, int field, Bundle val) {
        // Null skips the header too, leaving no trace of the field.
        if (val == null) return;
        int startPos = beginHeader(dest, field);
        dest.writeBundle(val);
        finishHeader(dest, startPos);
    }

    public static void writeBinder(Parcel dest, int field, IBinder val) {
        if (val == null) return;
        int startPos = beginHeader(dest, field);
        dest.writeStrongBinder(val);
        finishHeader(dest, startPos);
    }

    public static void writeParcelable(Parcel dest, int field, Parcelable val, int flags) {
        if (val == null) return;
        int startPos = beginHeader(dest, field);
        val.writeToParcel(dest, flags);
        finishHeader(dest, startPos);
    }

    public static void writeString(Parcel dest, int field, String val) {
        if (val == null) return;
        int startPos = beginHeader(dest, field);
        dest.writeString(val);
        finishHeader(dest, startPos);
    }

    /**
     * Layout: header, element count, then one slot per element, so a reader can find each
     * element's boundary.
     */
    public static void writeParcelableArray(Parcel dest, int field, Parcelable[] values, int flags) {
        if (values == null) return;
        int startPos = beginHeader(dest, field);
        int N = values.length;
        dest.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable val = values[i];
            // A null element is a single 0 int with no contents.
            if (val == null) {
                dest.writeInt(0);
            } else {
                int parcelableSizePos = dest.dataPosition();
                // Reserves an int that is overwritten with the element's byte size once the
                // element has been written.
                dest.writeInt(1);
                int startPosition = dest.dataPosition();
                val.writeToParcel(dest, flags);
                int parcelableSize = dest.dataPosition() - startPosition;
                int endPos = dest.dataPosition();
                dest.setDataPosition(parcelableSizePos);
                dest.writeInt(parcelableSize);
                dest.setDataPosition(endPos);
            }
        }
        finishHeader(dest, startPos);
    }

    // Helpers ========================================================================

    public static int beginHeader(Parcel dest, int field) {
        // The upper 16 bits all set mark a header whose length follows in its own int; the field
        // id goes in the lower 16 bits. For example, field 2 gives 0xFFFF0002. The 0 written next
        // is a placeholder for the length.
        dest.writeInt(0xFFFF0000 | field);
        dest.writeInt(0);
        // Returned position is where the payload starts, just after the placeholder; finishHeader
        // relies on this.
        return dest.dataPosition();
    }

    public static void finishHeader(Parcel dest, int startPos) {
        int afterPos = dest.dataPosition();
        // Example: header at 0, placeholder at 4, startPos 8 and payload ending at 20, so 12 is
        // written at 4 and the position goes back to 20.
        dest.setDataPosition(startPos - 4); // prefix
        dest.writeInt(afterPos - startPos);
        dest.setDataPosition(afterPos);
    }

    /**
     * Packs the field id in the low 16 bits and i in the high 16 bits, with no separate length
     * int. For example, field 3 and i 4 give 0x00040003.
     */
    public static void writeShortHeader(Parcel dest, int field, int i) {
        dest.writeInt(field | (i << 16));
    }
}
