/*
 * A Parcelable carrying a version number and an optional string array, written as fields 2 and 3
 * inside one outer header.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringArrayParcel extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<StringArrayParcel> CREATOR = new ParcelCreator(9);
    public int version;
    public String[] names;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginHeader(parcel, 20293);

        // The literal written below equals 2 | (4 << 16), the same word that
        // writeHeaderInt(parcel, 2, 4) produces.
        int version = this.version;
        // header of field 2 with a size of 4 bytes
        parcel.writeInt(262146);
        parcel.writeInt(version);
        // A null names array writes nothing, so field 3 is then absent.
        ParcelWriter.writeStringArray(parcel, 3, this.names);

        ParcelWriter.finishHeader(parcel, header);
    }

}
