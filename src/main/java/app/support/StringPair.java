/*
 * Parcelable holding an immutable key and value string pair. writeToParcel wraps the two strings,
 * as fields 1 and 2, between a header opened with beginHeader and closed with finishHeader, which
 * takes the start position beginHeader returned.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

public final class StringPair extends ParcelableBase {
    public static final Parcelable.Creator<StringPair> CREATOR = new ParcelableCreator(24);
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header must be closed with the position returned here, after both fields are
        // written.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.key);
        ParcelWriter.writeString(parcel, 2, this.value);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
