/*
 * Parcelable base for review info; writeToParcel casts itself to ReviewInfo and writes its pending
 * intent, then its no-op flag.
 */
package inappreview;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbstractReviewInfo implements Parcelable {
    public static final Parcelable.Creator<AbstractReviewInfo> CREATOR = new creator.IndexedCreator(2);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int paramInt) {
        parcel.writeParcelable(((ReviewInfo) this).pendingIntent, 0);
        // The boolean goes out as an int, 1 for true and 0 for false.
        parcel.writeInt(((ReviewInfo) this).isNoOp ? 1 : 0);
    }
}
