/*
 * A Parcelable holding five immutable numbers. Its writeToParcel emits them as fields 2 to 6
 * inside one outer header, each with a packed size header instead of a back-patched length word.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableMetrics extends safeparcel.SafeParcelBase {
    public static final Parcelable.Creator<ParcelableMetrics> CREATOR = new ParcelCreator(8);
    public final int type;
    public final int flags;
    public final int size;
    public final long timestamp;
    public final int priority;

    public ParcelableMetrics(int type, int flags, int size, long timestamp, int priority) {
        this.type = type;
        this.flags = flags;
        this.size = size;
        this.timestamp = timestamp;
        this.priority = priority;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelFlags) {
        // The outer header is opened here and closed by finishHeader at the end, so its stored
        // length covers all five fields.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        int type = this.type;
        // Each field header packs the id with the byte size, and int fields use size 4.
        ParcelWriter.writeHeaderInt(parcel, 2, 4);
        parcel.writeInt(type);
        int flags = this.flags;
        ParcelWriter.writeHeaderInt(parcel, 3, 4);
        parcel.writeInt(flags);
        int size = this.size;
        ParcelWriter.writeHeaderInt(parcel, 4, 4);
        parcel.writeInt(size);
        long timestamp = this.timestamp;
        // The timestamp is the only 8-byte field, so its header carries size 8 to match writeLong.
        ParcelWriter.writeHeaderInt(parcel, 5, 8);
        parcel.writeLong(timestamp);
        int priority = this.priority;
        ParcelWriter.writeHeaderInt(parcel, 6, 4);
        parcel.writeInt(priority);
        // Must come last, after every field body has been written, so that the measured length is
        // complete.
        ParcelWriter.finishHeader(parcel, header);
    }
}
