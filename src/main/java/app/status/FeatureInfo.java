/*
 * Parcelable pair of a feature name and a version, with an older int version kept beside the long
 * one. getVersion gives the effective version, and equality, hashing, toString and the parcel all
 * use it. The parcel uses a header followed by numbered fields 1 to 3.
 */
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.parcel.ParcelableBase;
import app.parcel.ParcelWriter;
import app.common.objects.ToStringHelper;

public final class FeatureInfo extends ParcelableBase {
    public final String name;

    @Deprecated
    public final int legacyVersion;

    public final long version;

    public FeatureInfo(String name, int legacyVersion, long version) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
    }

    /**
     * A version of -1 falls back to the legacy value; for example version -1 with legacyVersion 7
     * gives 7.
     */
    public final long getVersion() {
        return this.version == -1L ? (long)this.legacyVersion : this.version;
    }

    @Override
    public final boolean equals(Object other) {
        if(other instanceof FeatureInfo) {
            FeatureInfo that = (FeatureInfo)other;
            // Names match when they are equal or both null, and versions are compared through
            // getVersion, so (n, 5, -1) equals (n, 0, 5).
            if((this.name != null && this.name.equals(that.name) || this.name == null && that.name == null) &&
                    this.getVersion() == that.getVersion()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(this.getVersion())});
    }

    @Override
    public final String toString() {
        ToStringHelper toStringHelper = new ToStringHelper(this);
        toStringHelper.add(this.name, "name");
        toStringHelper.add(this.getVersion(), "version");
        return toStringHelper.toString();
    }
    public static final Parcelable.Creator<FeatureInfo> CREATOR = new FeatureInfoCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is handed to finishHeader, which closes the object after all
        // fields are written.
        int dataPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // Field 2 has a 4-byte header followed by the raw legacy int, and field 3 has an 8-byte
        // header followed by the effective version, not the raw one.
        ParcelWriter.writeShortHeader(parcel, 2, 4);
        parcel.writeInt(this.legacyVersion);
        long version = this.getVersion();
        ParcelWriter.writeShortHeader(parcel, 3, 8);
        parcel.writeLong(version);
        ParcelWriter.finishHeader(parcel, dataPosition);
    }

}
