/*
 * Turns image bytes into an Android Bitmap by trying three decoders in turn on one marked stream.
 * The first is a CallbackDispatcher given the MIME type, then BitmapFactory, then JJ2000. The
 * first non-null result is returned, and null if every decoder fails.
 */
package passport.nfc;

import app.animation.CallbackDispatcher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import app.ui.UiActionLambda;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.jmrtd.jj2000.JJ2000Decoder;

public final class ImageDecoder2 {

    /**
     * Shared instance for callers that need no state of their own.
     */
    public static final ImageDecoder2 instance = new ImageDecoder2();

    public static Bitmap decodeJpeg2000(final InputStream input) {
        try {
            final org.jmrtd.jj2000.Bitmap bitmap = JJ2000Decoder.decode(input);
            // Offset 0 and a stride equal to the width mean the JJ2000 pixels are packed rows with
            // no padding, read as ARGB_8888.
            return Bitmap.createBitmap(
                bitmap.getPixels(),
                0,
                bitmap.getWidth(),
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888
            );
        } catch (Exception e) {
            // Every exception is logged and turned into null, so a failed JPEG 2000 decode yields
            // null instead of throwing.
            Log.e("ImageUtils", "Caught during J2K decode", e);
            return null;
        }
    }

    public Bitmap getJpgBitmap(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    public Bitmap getJpg2000Bitmap(InputStream stream) {
        return decodeJpeg2000(stream);
    }

    public final Bitmap decodeImage(InputStream stream, String mimeType) throws IOException {
        // The read limit of Integer.MAX_VALUE keeps the mark valid even after a decoder reads the
        // whole stream; the stream must support mark, or reset throws IOException.
        stream.mark(Integer.MAX_VALUE);
        // Tries each decoder in turn, rewinding the stream before every attempt
        for (Function1 stage : CollectionsKt.listOf(new Function1[]{
            new CallbackDispatcher(19, mimeType),
            new UiActionLambda(1, this, ImageDecoder2.class, "getJpgBitmap", "getJpgBitmap(Ljava/io/InputStream;)Landroid/graphics/Bitmap;", 0, 0, 5),
            new UiActionLambda(1, this, ImageDecoder2.class, "getJpg2000Bitmap", "getJpg2000Bitmap(Ljava/io/InputStream;)Landroid/graphics/Bitmap;", 0, 0, 6)})) {
            // Resetting before every stage, including the first, gives each decoder the stream
            // from the marked start.
            stream.reset();
            Bitmap bitmap = (Bitmap) stage.invoke(stream);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }
}
