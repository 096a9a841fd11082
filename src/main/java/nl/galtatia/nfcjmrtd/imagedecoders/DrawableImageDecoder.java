/*
 * Decodes an Image into a Drawable. ImageUtil.read produces a Bitmap, which is wrapped in a
 * BitmapDrawable built from the stored Context's resources and sized to its intrinsic dimensions.
 * The work runs in the task constructor when decodeImage is called, so the task already holds the
 * Drawable or the caught IOException. andThen hands that outcome synchronously to the matching
 * handler unless cancel was called before.
 */
package nl.galtatia.nfcjmrtd.imagedecoders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.android.util.ImageUtil;
import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.model.ImageDecoder;
import nl.galtatia.mrtd.util.Completable;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;

public class DrawableImageDecoder implements ImageDecoder<Drawable> {
    private static final Logger LOGGER = Logger.getLogger("nl.galtatia");
    /**
     * Read only when a task is built, for getResources, so it must be non-null whenever
     * decodeImage is called.
     */
    Context context;

    public DrawableImageDecoder(Context context) {
        this.context = context;
    }

    @Override
    public Class<Drawable> getReturnType() {
        return Drawable.class;
    }


    @Override
    public Completable<Drawable> decodeImage(@NonNull Image image) {
        return new DrawableDecoderTask(image);
    }

    private class DrawableDecoderTask implements Completable<Drawable> {
        boolean completed = false;
        Drawable image = null;
        Exception ex = null;

        public DrawableDecoderTask(@NonNull Image image) {
            try {
                Bitmap b = ImageUtil.read(image.getImageData(), image.getMimeType());
                // Passing the resources lets the BitmapDrawable take the display density, which
                // sets the intrinsic width and height used on the next line.
                this.image = new BitmapDrawable(context.getResources(), b);
                // A new Drawable starts with empty bounds and would draw nothing if drawn
                // directly, so the bounds are set to the intrinsic size.
                this.image.setBounds(0, 0, this.image.getIntrinsicWidth(), this.image.getIntrinsicHeight());
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Exception decoding image", e);
                ex = e;
            }
        }

        @Override
        public void andThen(SuccessHandler<Drawable> successHandler, ErrorHandler errorHandler) {
            // completed changes only through cancel, so repeated calls deliver the same Drawable
            // or exception each time.
            if (completed == false) {
                if (ex == null) {
                    successHandler.onSuccess(image);
                } else {
                    errorHandler.onError(ex);
                }
            }
        }

        /**
         * Decoding is already finished when this runs; it only stops later deliveries.
         */
        @Override
        public void cancel() {
            this.completed = true;
        }
    }
}
