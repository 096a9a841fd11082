/*
 * Parcelable pair of doubles; writeToParcel writes them as fields 1 and 2 inside a header block
 * that ParcelWriter opens and closes.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelableBase;

public final class DoublePairParcelable extends ParcelableBase {
	public static final Parcelable.Creator<DoublePairParcelable> CREATOR = new IndexedCreator(21);
	public final double firstValue;
	public final double secondValue;
	
	public DoublePairParcelable(double firstValue, double secondValue) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		int base = ParcelWriter.beginHeader(out, 20293);

		// The size 8 is the byte width of the double written next.
		ParcelWriter.writeHeaderInt(out, 1, 8);
		out.writeDouble(firstValue);

		ParcelWriter.writeHeaderInt(out, 2, 8);
		out.writeDouble(secondValue);

		// Closing the block needs the position that beginHeader returned.
		ParcelWriter.finishHeader(out, base);
	}
}
