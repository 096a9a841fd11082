/*
 * Parcelable record of an int code and three strings, written as fields 1 to 4 inside a
 * ParcelWriter header block.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelableBase;

public final class LabelledIdentity extends ParcelableBase {
	public static final Parcelable.Creator<LabelledIdentity> CREATOR = new IndexedCreator(20);
	public final int code;
	public final String name;
	public final String label;
	public final String note;
	
	public LabelledIdentity(int code, String name, String label, String note) {
		this.code = code;
		this.name = name;
		this.label = label;
		this.note = note;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int contentStart = ParcelWriter.beginHeader(dest, 20293);
		// Size 4 is the byte width of the int that follows; the strings go through
		// ParcelWriter.writeString with their own field ids.
		ParcelWriter.writeHeaderInt(dest, 1, 4);
		dest.writeInt(this.code);
		ParcelWriter.writeString(dest, 2, this.name);
		ParcelWriter.writeString(dest, 3, this.label);
		ParcelWriter.writeString(dest, 4, this.note);
		// The block is closed with the start position returned by beginHeader.
		ParcelWriter.finishHeader(dest, contentStart);
	}
}
