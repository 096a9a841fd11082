/*
 * Holds one image as its encoded bytes, together with the width, height and MIME type it was
 * given, plus a shared registry of platform decoders. Bytes come in either by draining a stream,
 * which may then be closed, or by copying an array whose data type maps to a MIME type. They go
 * out as a fresh stream on each call. Equality, hash and text form all rest on the dimensions, the
 * MIME type and the byte contents.
 */
package nl.galtatia.mrtd.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An image read from a document (face, signature) or captured from it, kept as its encoded bytes.
 */
public class Image implements Serializable {

  /** Encodings, in the order of the ICAO face image data types (JPEG 0, JPEG 2000 1). */
  public static enum ImageDataType {
    TYPE_JPEG,
    TYPE_JPEG2000,
    TYPE_PNG;

    /**
     * Arrays.asList over values() gives a fixed-size list, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List<ImageDataType> getEntries() {
      return Arrays.asList(values());
    }
  }

  /** Colour spaces, in the order of the ICAO face image colour space codes. */
  public static enum ImageColorSpace {
    UNSPECIFIED,
    RGB24,
    YUV422,
    GRAY8,
    OTHER;

    public static List<ImageColorSpace> getEntries() {
      return Arrays.asList(values());
    }
  }

  private static final long serialVersionUID = 1L;

  /** The decoders registered for the platform's image types. */
  public static final Companion Companion = new Companion();

  public static final class Companion {
    /**
     * A copy-on-write list lets decoders be added while another thread iterates, with each add
     * copying the array.
     */
    private final List<ImageDecoder<?>> decoders = new CopyOnWriteArrayList<>();

    private Companion() {
    }

    public void addDecoder(final ImageDecoder<?> decoder) {
      decoders.add(decoder);
    }
  }

  private final int width;
  private final int height;
  private final String mimeType;
  private final byte[] imageBytes;

  public Image(final int width, final int height, final String mimeType, final InputStream inputStream) {
    this(width, height, mimeType, inputStream, true);
  }

  /**
   * Reads the whole stream; closes it afterwards when isCloseEnabled is set.
   */
  public Image(final int width, final int height, final String mimeType, final InputStream inputStream,
      final boolean isCloseEnabled) {
    this.width = width;
    this.height = height;
    this.mimeType = mimeType;
    // Width and height are taken as given, not read from the bytes.
    this.imageBytes = readAll(inputStream, isCloseEnabled);
  }

  public Image(final int width, final int height, final ImageDataType dataType, final byte[] imageBytes) {
    this.width = width;
    this.height = height;
    this.mimeType = toMimeType(dataType);
    // The array is copied, so later changes to the caller's array do not reach this image.
    this.imageBytes = imageBytes == null ? null : Arrays.copyOf(imageBytes, imageBytes.length);
  }

  public static String toMimeType(final ImageDataType dataType) {
    if (dataType == null) {
      return null;
    }
    // For example, TYPE_JPEG2000 maps to image/jp2, and the default branch returns null.
    switch (dataType) {
      case TYPE_JPEG:
        return "image/jpeg";
      case TYPE_JPEG2000:
        return "image/jp2";
      case TYPE_PNG:
        return "image/png";
      default:
        return null;
    }
  }

  private static byte[] readAll(final InputStream inputStream, final boolean isCloseEnabled) {
    // A null stream yields null bytes, which getImageData then reports as null.
    if (inputStream == null) {
      return null;
    }
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at end of stream, and each pass writes just the n bytes read into
        // the 4096-byte buffer, so a final short read of 100 bytes adds only 100.
        while ((n = inputStream.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
      } finally {
        // This runs in finally so the stream is closed even when a read throws; an IOException
        // from close then takes the place of the read's exception.
        if (isCloseEnabled) {
          inputStream.close();
        }
      }
      return out.toByteArray();
    } catch (IOException e) {
      // Wrapping the IOException as unchecked spares the constructors from declaring it.
      throw new UncheckedIOException(e);
    }
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public String getMimeType() {
    return mimeType;
  }

  /**
   * A new stream over the encoded bytes on every call, or null when there are none.
   */
  public InputStream getImageData() {
    return imageBytes == null ? null : new ByteArrayInputStream(imageBytes);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || !(obj instanceof Image)) {
      return false;
    }
    final Image other = (Image) obj;
    // Byte contents are compared with Arrays.equals, so two images built in different ways from
    // equal bytes are equal.
    return width == other.width && height == other.height
        && (mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType))
        && Arrays.equals(imageBytes, other.imageBytes);
  }

  @Override
  public int hashCode() {
    int result = 31 * width + height;
    result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
    return 31 * result + Arrays.hashCode(imageBytes);
  }

  @Override
  public String toString() {
    return "Image [" + width + "x" + height + ", " + mimeType + ", " + (imageBytes == null ? 0 : imageBytes.length) + " bytes]";
  }
}
