/*
 * Holds only the three lookup maps and leaves every read, write and field-positioning method
 * abstract, so the storage format and what an int field key means are up to each subclass.
 */
package app.parcel2;

import android.os.Parcelable;
import android.util.ArrayMap;

import java.lang.reflect.Method;

/**
 * Tagged-field reader and writer; the subclass decides where the fields are stored. The maps cache
 * the reflective lookups and are shared with child serializers.
 */
public abstract class BaseSerializer {
    public final ArrayMap<String, Method> methods;
    public final ArrayMap<String, Method> getters;
    public final ArrayMap<String, Class> classes;

    /**
     * Keeps the references it is given rather than copies, so serializers built with the same map
     * instances read and fill one shared set of cached lookups.
     */
    public BaseSerializer(ArrayMap<String, Method> methods, ArrayMap<String, Method> getters, ArrayMap<String, Class> classes) {
        this.methods = methods;
        this.getters = getters;
        this.classes = classes;
    }

    public abstract BaseSerializer createChild();
    public abstract void writeBoolean(boolean value);
    public abstract void writeInt(int value);
    public abstract void writeString(String value);
    public abstract void writeCharSequence(CharSequence value);
    public abstract void writeByteArray(byte[] value);
    public abstract void writeParcelable(Parcelable value);
    /**
     * Field keys are plain ints; which keys are valid, and whether one may repeat, is left to the
     * subclass.
     */
    public abstract void beginField(int key);
    public abstract boolean readBoolean();
    public abstract int readInt();
    public abstract String readString();
    public abstract CharSequence readCharSequence();
    public abstract byte[] readByteArray();
    public abstract <T extends Parcelable> T readParcelable();
    public abstract boolean seekField(int key);
}
