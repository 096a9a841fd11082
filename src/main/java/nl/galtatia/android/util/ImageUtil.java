package nl.galtatia.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jmrtd.jj2000.JJ2000Decoder;
import org.jnbis.api.Jnbis;

/**
 * Utility class for converting the JPEG2000 and WSQ byte streams to Android
 * bitmaps.
 */
public class ImageUtil
{

  public static final String JPEG2000_MIME_TYPE = "image/jp2";
  public static final String JPEG2000_ALT_MIME_TYPE = "image/jpeg2000";
  public static final String WSQ_MIME_TYPE = "image/x-wsq";
  public static final String JPEG_MIME_TYPE = "image/jpeg";

  private static final Logger LOGGER = Logger.getLogger("nl.galtatia");

  private ImageUtil()
  {
  }

  /**
   * Reads a JPEG2000, WSQ or other image and returns an Android bitmap.
   * 
   * @param in an input stream.
   * @param mimeType the MIME type.
   * @return an Android bitmap, or null if decoding failed.
   */
  public static Bitmap read(final InputStream in, final String mimeType)
    throws IOException
  {
    Bitmap bitmap = null;
    // Matching ignores case, and a null type falls through to BitmapFactory.
    if (JPEG2000_MIME_TYPE.equalsIgnoreCase(mimeType)
        || JPEG2000_ALT_MIME_TYPE.equalsIgnoreCase(mimeType)) {
      // Throwable is caught so decoder errors, including Errors, become a null return instead of
      // propagating.
      try {
        org.jmrtd.jj2000.Bitmap j2kBitmap = JJ2000Decoder.decode(in);
        bitmap = toAndroidBitmap(j2kBitmap);
      } catch (Throwable t) {
        LOGGER.log(Level.SEVERE, "Caught during J2K decode", t);
      }
    } else if (WSQ_MIME_TYPE.equalsIgnoreCase(mimeType)) {
      try {
        org.jnbis.api.model.Bitmap wsqBitmap = Jnbis.wsq().decode(in).asBitmap();
        bitmap = toAndroidBitmap(wsqBitmap);
      } catch (Throwable t) {
        LOGGER.log(Level.SEVERE, "Caught during WSQ decode", t);
      }
    } else {
      // Any other type is handed to BitmapFactory, which gives null for data it cannot decode.
      bitmap = BitmapFactory.decodeStream(in);
    }
    return bitmap;
  }

  /**
   * Converts a JJ2000 bitmap to a platform bitmap.
   * 
   * @param bitmap a JPEG2000 bitmap.
   * @return an Android bitmap.
   */
  private static Bitmap toAndroidBitmap(final org.jmrtd.jj2000.Bitmap bitmap)
  {
    int[] intData = bitmap.getPixels();
    // Pixels are read row by row from offset 0 with a stride equal to the width, so the array must
    // hold width * height ints.
    return Bitmap.createBitmap(intData, 0, bitmap.getWidth(), bitmap.getWidth(),
        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
  }

  /**
   * Converts a JNBIS bitmap to a platform bitmap.
   * 
   * @param bitmap a WSQ bitmap.
   * @return an Android bitmap.
   */
  private static Bitmap toAndroidBitmap(final org.jnbis.api.model.Bitmap bitmap)
  {
    /* Each grayscale byte is copied into the R, G and B channels of an opaque pixel. */
    byte[] byteData = bitmap.getPixels();
    int[] intData = new int[byteData.length];
    for (int j = 0; j < byteData.length; j++) {
      // The mask stops the signed byte from sign-extending, so byte 0x80 gives 0xFF808080 rather
      // than 0xFFFFFF80.
      intData[j] =
          0xFF000000 | (byteData[j] & 0xFF) << 16 | (byteData[j] & 0xFF) << 8
              | (byteData[j] & 0xFF);
    }
    return Bitmap.createBitmap(intData, 0, bitmap.getWidth(), bitmap.getWidth(),
        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
  }

  /**
   * Converts an Android bitmap (need not be read from file) to JPEG.
   * 
   * @param bitmap the bitmap
   * 
   * @return a byte array representing a JPEG image
   */
  public static byte[] toJPEGBytes(Bitmap bitmap)
  {
    byte[] bs;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Quality runs 0 to 100, and 95 keeps near-full detail.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
      baos.close();
      // Reading the bytes after close works because closing a ByteArrayOutputStream has no effect.
      bs = baos.toByteArray();
    } catch (IOException ioe) {
      LOGGER.log(Level.WARNING, "Could not convert to JPEG", ioe);
      // Callers must handle a null result.
      bs = null;
    }
    return bs;
  }
}
