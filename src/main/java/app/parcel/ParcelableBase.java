/*
 * Parcelable base whose describeContents is fixed at 0 for every subclass.
 */
package app.parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }
}
