/*
 * Rebuilds InvokeData from a parcel by reading action and then extras; this order must match the
 * order in which InvokeData writes them.
 */
package app.push.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class InvokeDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        InvokeData data = new InvokeData();
        data.action = parcel.readString();
        data.extras = parcel.readBundle();
        return data;
    }

    @Override
    public final Object[] newArray(int size) {
        return new InvokeData[size];
    }
}
