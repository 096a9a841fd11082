/*
 * Holds two Bitmap references in final fields, set once by the constructor and never reassigned.
 */
package app.readid.nfc;

import android.graphics.Bitmap;

public final class BitmapPair {
    public final Bitmap firstBitmap;
    public final Bitmap secondBitmap;

    public BitmapPair(Bitmap firstBitmap, Bitmap secondBitmap) {
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
    }
}
