// Stand-in for Play services' Feature creator (the code names it app.status.FeatureInfoCreator): reads the safe-parcel fields
// that FeatureInfo.writeToParcel writes (1 name, 2 legacy version, 3 version).
package app.status;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureInfoCreator implements Parcelable.Creator<FeatureInfo> {

    @Override
    public FeatureInfo createFromParcel(Parcel parcel) {
        String name = null;
        int legacyVersion = 0;
        long version = -1L;
        // The object header's id goes unchecked, whereas Play services' SafeParcelReader throws on
        // a wrong header or a wrong end position.
        parcel.readInt();
        int end = parcel.readInt() + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
            int next = parcel.dataPosition() + size;
            switch (header & 0xFFFF) {
                case 1: name = parcel.readString(); break;
                case 2: legacyVersion = parcel.readInt(); break;
                case 3: version = parcel.readLong(); break;
            }
            parcel.setDataPosition(next);
        }
        return new FeatureInfo(name, legacyVersion, version);
    }

    @Override
    public FeatureInfo[] newArray(int size) {
        return new FeatureInfo[size];
    }
}
