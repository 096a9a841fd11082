/*
 * Holds one scan result as immutable fields and writes them to a Parcel as numbered fields 1 to 15
 * inside one outer header block. The constructor takes its arguments in the same order as those
 * numbers, from format at 1 to wifi at 15. Nested values go through SafeParcelWriter with the
 * caller's flags.
 */
package app.support;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelBase;

public final class ScanResultParcel extends ParcelBase {
    public final LabelledIdentity calendarEvent;
    public final ContactInfo contactInfo;
    public final StringPair driverLicense;
    public final Email email;
    public final int format;
    public final int flags;
    public final GeoPoint geoPoint;
    public final String displayValue;
    public final byte[] rawBytes;
    public final String rawValue;
    public final DoublePairParcelable phone;
    public final Point[] points;
    public final Sms sms;
    public final Url url;
    public final Wifi wifi;

    public ScanResultParcel(int format, String rawValue, String displayValue, byte[] rawBytes, Point[] points, int flags, LabelledIdentity calendarEvent, ContactInfo contactInfo, StringPair driverLicense, Email email, GeoPoint geoPoint, DoublePairParcelable phone, Sms sms, Url url, Wifi wifi) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.rawBytes = rawBytes;
        this.points = points;
        this.flags = flags;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
        this.email = email;
        this.geoPoint = geoPoint;
        this.phone = phone;
        this.sms = sms;
        this.url = url;
        this.wifi = wifi;
    }

    public static final Parcelable.Creator<ScanResultParcel> CREATOR = new ParcelableCreator(15);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The outer header is opened before any field and closed by the final finishHeader, so no
        // write may be moved after that call.
        int header = SafeParcelWriter.beginHeader(dest, 20293);
        SafeParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.format);
        SafeParcelWriter.writeString(dest, 2, this.rawValue);
        SafeParcelWriter.writeString(dest, 3, this.displayValue);
        byte[] bytes = this.rawBytes;
        // Field 4 is only emitted when rawBytes is non-null, so a null array is left out of the
        // parcel entirely.
        if (bytes != null) {
            int bytesHeader = SafeParcelWriter.beginHeader(dest, 4);
            dest.writeByteArray(bytes);
            SafeParcelWriter.finishHeader(dest, bytesHeader);
        }
        SafeParcelWriter.writeTypedArray(dest, 5, this.points, flags);
        SafeParcelWriter.writeHeader(dest, 6, 4);
        // This writes the flags field; the flags parameter shadows it and is what the
        // writeTypedArray and writeParcelable calls pass on.
        dest.writeInt(this.flags);
        SafeParcelWriter.writeParcelable(dest, 7, this.calendarEvent, flags);
        SafeParcelWriter.writeParcelable(dest, 8, this.contactInfo, flags);
        SafeParcelWriter.writeParcelable(dest, 9, this.driverLicense, flags);
        SafeParcelWriter.writeParcelable(dest, 10, this.email, flags);
        SafeParcelWriter.writeParcelable(dest, 11, this.geoPoint, flags);
        SafeParcelWriter.writeParcelable(dest, 12, this.phone, flags);
        SafeParcelWriter.writeParcelable(dest, 13, this.sms, flags);
        SafeParcelWriter.writeParcelable(dest, 14, this.url, flags);
        SafeParcelWriter.writeParcelable(dest, 15, this.wifi, flags);
        SafeParcelWriter.finishHeader(dest, header);
    }
}
