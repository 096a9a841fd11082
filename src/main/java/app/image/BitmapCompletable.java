/*
 * Decodes an image into a bitmap at construction time and later reports the stored outcome to a
 * success or error handler. The outcome is fixed once built; cancel only sets a flag that makes
 * later andThen calls do nothing.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;

import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.util.Completable;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;

import passport.nfc.ImageDecoder2;

public final class BitmapCompletable implements Completable {

    public final Bitmap bitmap;
    public final IOException exception;
    public boolean cancelled;

    public BitmapCompletable(Image image) {
        Bitmap bitmap_ = null;
        IOException exception_ = null;
        try {
            InputStream imageData = image.getImageData();
            // When the image has no data, neither field is set, so andThen later reports success
            // with a null bitmap.
            if (imageData != null) {
                bitmap_ = ImageDecoder2.instance.decodeImage(imageData, image.getMimeType());
            }
        } catch (IOException ioe) {
            Log.e("BitmapImageDecoder", "Exception decoding image", ioe);
            // Only IOException is caught here; it is kept and handed to the error handler by
            // andThen.
            exception_ = ioe;
        }
        this.bitmap = bitmap_;
        this.exception = exception_;
    }

    @Override
    public final void andThen(SuccessHandler successHandler, ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(successHandler, "successHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        if (this.cancelled) {
            return;
        }
        IOException exception = this.exception;
        if (exception == null) {
            successHandler.onSuccess(this.bitmap);
        } else {
            errorHandler.onError(exception);
        }
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

}
