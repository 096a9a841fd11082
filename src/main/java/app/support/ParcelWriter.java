/*
 * Writes fields into an Android Parcel using a header-then-length layout. beginHeader writes a
 * field header and a zero length word, then returns the position where the body starts. The caller
 * writes the body, and finishHeader goes back to store the body's byte length. Each writer for a
 * nullable value writes nothing for null, so the field is absent rather than encoded as null.
 * Elements of arrays and lists are back-patched the same way, while writeHeaderInt packs a known
 * size into the header word with no separate length word.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {
    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags) {
        if (parcelable != null) {
            int header = beginHeader(parcel, fieldId);
            parcelable.writeToParcel(parcel, flags);
            finishHeader(parcel, header);
        }
    }

    public static void writeString(Parcel parcel, int fieldId, String str) {
        if (str != null) {
            int header = beginHeader(parcel, fieldId);
            parcel.writeString(str);
            finishHeader(parcel, header);
        }
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] values) {
        if (values != null) {
            int header = beginHeader(parcel, fieldId);
            parcel.writeStringArray(values);
            finishHeader(parcel, header);
        }
    }

    public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] parcelables, int flags) {
        if (parcelables != null) {
            int header = beginHeader(parcel, fieldId);
            int length = parcelables.length;
            parcel.writeInt(length);
            for (int index = 0; index < length; index++) {
                Parcelable parcelable = parcelables[index];
                // A null element becomes a single 0 int. A present element becomes its byte length
                // followed by its bytes.
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    // Write a placeholder size, the item, then go back and fill in the real size
                    int dataPosition = parcel.dataPosition();
                    parcel.writeInt(1);
                    int dataPosition2 = parcel.dataPosition();
                    parcelable.writeToParcel(parcel, flags);
                    int dataPosition3 = parcel.dataPosition();
                    parcel.setDataPosition(dataPosition);
                    // Overwrites the placeholder with the item's length, measured from just after
                    // the placeholder so the int itself is not counted.
                    parcel.writeInt(dataPosition3 - dataPosition2);
                    // Moving back to the end position makes the next element append after this one
                    // instead of overwriting it.
                    parcel.setDataPosition(dataPosition3);
                }
            }
            finishHeader(parcel, header);
        }
    }

    public static void writeParcelableList(Parcel parcel, int fieldId, List list) {
        if (list != null) {
            int header = beginHeader(parcel, fieldId);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                Parcelable parcelable = (Parcelable) list.get(index);
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    int dataPosition = parcel.dataPosition();
                    parcel.writeInt(1);
                    int dataPosition2 = parcel.dataPosition();
                    // List items are always written with flags 0, unlike writeParcelableArray,
                    // which passes the caller's flags.
                    parcelable.writeToParcel(parcel, 0);
                    int dataPosition3 = parcel.dataPosition();
                    parcel.setDataPosition(dataPosition);
                    parcel.writeInt(dataPosition3 - dataPosition2);
                    parcel.setDataPosition(dataPosition3);
                }
            }
            finishHeader(parcel, header);
        }
    }

    public static int beginHeader(Parcel parcel, int fieldId) {
        // OR-ing with -65536 sets all sixteen upper bits of the header word. The length follows in
        // the next int and stays 0 until finishHeader rewrites it.
        parcel.writeInt(fieldId | -65536);
        parcel.writeInt(0);
        // The returned position is the first byte of the field body, just after the length word.
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int header) {
        int dataPosition = parcel.dataPosition();
        // header - 4 is the length word written by beginHeader. For example, a body running from
        // position 100 to 124 stores 24 there.
        parcel.setDataPosition(header - 4);
        parcel.writeInt(dataPosition - header);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeHeaderInt(Parcel parcel, int fieldId, int size) {
        // The field id goes in the low 16 bits and the size in the high bits, so field 2 with size
        // 4 gives 2 | 262144 = 262146. An id above 65535 would run into the size bits.
        parcel.writeInt(fieldId | (size << 16));
    }
}
