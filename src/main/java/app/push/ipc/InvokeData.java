package app.push.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call over the push channel's binder: an action name and its extras.
 */
public final class InvokeData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new InvokeDataCreator();

    public String action;

    public Bundle extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The creator reads action, then extras.
        parcel.writeString(action);
        parcel.writeBundle(extras);
    }
}
