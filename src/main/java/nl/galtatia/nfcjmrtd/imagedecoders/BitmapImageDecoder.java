/*
 * Decodes an Image into an Android Bitmap with ImageUtil.read and wraps the outcome in a
 * Completable. The decoding runs inside the task's constructor on the thread that calls
 * decodeImage, so the returned task already holds the bitmap or the caught IOException. andThen
 * then passes that outcome to the success or error handler, unless cancel was called first.
 */
package nl.galtatia.nfcjmrtd.imagedecoders;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.android.util.ImageUtil;
import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.model.ImageDecoder;
import nl.galtatia.mrtd.util.Completable;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;

public class BitmapImageDecoder implements ImageDecoder<Bitmap> {

    private static final Logger LOGGER = Logger.getLogger("nl.galtatia");

    @Override
    public Class<Bitmap> getReturnType() {
        return Bitmap.class;
    }


    @Override
    @Nullable
    public Completable<Bitmap> decodeImage(@NonNull Image image) {
        return new BitmapDecoderTask(image);
    }

    /**
     * Holds the outcome of one decode: image on success, ex on an IOException, and completed,
     * which only cancel sets.
     */
    private class BitmapDecoderTask implements Completable<Bitmap> {
        boolean completed = false;
        Bitmap image = null;
        Exception ex = null;

        public BitmapDecoderTask(@NonNull Image image) {
            try {
                // Only IOException is caught here; any other exception from reading propagates out
                // of decodeImage.
                this.image = ImageUtil.read(image.getImageData(), image.getMimeType());
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Exception decoding image", e);
                ex = e;
            }
        }

        /**
         * Handlers run synchronously on the caller's thread. Because completed is set only by
         * cancel, each call to andThen delivers the same outcome again.
         */
        @Override
        public void andThen(SuccessHandler<Bitmap> successHandler, ErrorHandler errorHandler) {
            if (completed == false) {
                if (ex == null) {
                    successHandler.onSuccess(image);
                } else {
                    errorHandler.onError(ex);
                }
            }
        }

        /**
         * Only stops later andThen calls from delivering; the decode has already happened in the
         * constructor.
         */
        @Override
        public void cancel() {
            this.completed = true;
        }
    }
}
