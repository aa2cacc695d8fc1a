/*
 * Lays out tagged fields in an Android Parcel and finds them again by key. Writing goes through
 * beginField, which leaves an 8-byte header (size, then key) and calls patchSize to back-fill the
 * previous field's size once its payload is written; the typed write and read methods then put or
 * take one value. Reading calls seekField, which hops from header to header by size, so keys must
 * be written in ascending order. createChild makes a serializer over a nested range of the same
 * parcel that shares its reflection caches.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import app.system.ComponentFactory;
import android.util.ArrayMap;

public final class ParcelSerializer extends BaseSerializer {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String indent;
    /**
     * Maps each key to the parcel offset of its header, so patchSize can seek back to it.
     */
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * Read cursor: offset of the next header seekField will examine; starts at startPosition.
     */
    public int position;
    /**
     * Key of the last field begun, whose size may still be unpatched; -1 before any field.
     */
    public int pendingKey = -1;
    /**
     * Key from the header seekField read most recently; -1 before any.
     */
    public int currentKey = -1;

    public ParcelSerializer(Parcel parcel) {
        // Covers the parcel from its current position to its end, with fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelSerializer(Parcel parcel, int startPosition, int endPosition, String indent, ArrayMap<String, Method> methods, ArrayMap<String, Method> getters, ArrayMap<String, Class> classes) {
        super(methods, getters, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    // Writes the size of the field being written into its header.
    public final void patchSize() {
        // The size spans header plus payload and is measured from the header start: a field begun
        // at 0 holding one int gets 12 once the cursor reaches 12. The last field keeps 0 until
        // this is called after it.
        if (pendingKey >= 0) {
            int valuePosition = positions.get(pendingKey);
            int currentPosition = parcel.dataPosition();
            parcel.setDataPosition(valuePosition);
            parcel.writeInt(currentPosition - valuePosition);
            parcel.setDataPosition(currentPosition);
        }
    }

    @Override
    public final ParcelSerializer createChild() {
        Parcel parcel = this.parcel;
        int startPosition = parcel.dataPosition();
        // If this serializer has not stepped past any header, the child inherits the parent's end;
        // otherwise it stops at the next header, which is the end of the field just sought.
        int endPosition = (position == this.startPosition) ? this.endPosition : position;
        String indent = ComponentFactory.concat(this.indent, "  ");
        return new ParcelSerializer(parcel, startPosition, endPosition, indent, methods, getters, classes);
    }


    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final void writeByteArray(byte[] value) {
        Parcel parcel = this.parcel;
        // Writes its own length prefix before Parcel.writeByteArray; a null array is only -1.
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void beginField(int entryKey) {
        // Closes out the previous field before this header is started.
        patchSize();
        pendingKey = entryKey;
        int valuePosition = parcel.dataPosition();
        positions.put(entryKey, valuePosition);
        // Placeholder for the size, overwritten by patchSize.
        writeInt(0);
        writeInt(entryKey);
    }

    @Override
    public final boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final byte[] readByteArray() {
        Parcel parcel = this.parcel;
        int count = parcel.readInt();
        // Any negative count, as written for null, yields null.
        if (count >= 0) {
            byte[] result = new byte[count];
            parcel.readByteArray(result);
            return result;
        }
        return null;
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Resolves the Parcelable's class with this class's loader.
        ClassLoader loader = ParcelSerializer.class.getClassLoader();
        return parcel.readParcelable(loader);
    }

    // Steps through the field headers until the given field id is reached.
    @Override
    public final boolean seekField(int key) {
        // A header that does not match moves the cursor by its size; because keys ascend, a larger
        // key means the wanted one is absent. On a match the parcel sits just past that header, at
        // the value. Example: headers at 0 (size 12, key 1) and 12 (key 2): seeking 2 reads key 1,
        // moves to 12, reads key 2, returns true.
        while (position < endPosition) {
            if (currentKey == key) {
                return true;
            } else if (currentKey > key) {
                return false;
            } else {
                int nextPosition = position;
                Parcel parcel = this.parcel;
                parcel.setDataPosition(nextPosition);
                int nextSize = parcel.readInt();
                currentKey = parcel.readInt();
                position += nextSize;
            }
        }
        return currentKey == key;
    }
}
