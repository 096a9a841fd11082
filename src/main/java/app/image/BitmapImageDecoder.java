/*
 * Adapts image decoding to the ImageDecoder contract, yielding bitmaps.
 */
package app.image;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.model.ImageDecoder;
import nl.galtatia.mrtd.util.Completable;

public final class BitmapImageDecoder implements ImageDecoder {

    @Override
    public final Completable decodeImage(Image image) {
        Intrinsics.checkNotNullParameter(image, "image");
        // Decoding runs here, on the calling thread, before the completable is returned.
        return new BitmapCompletable(image);
    }

    @Override
    public final Class getReturnType() {
        // Matches the value handed to the success handler.
        return Bitmap.class;
    }

}
