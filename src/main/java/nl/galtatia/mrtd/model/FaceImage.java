package nl.galtatia.mrtd.model;

import java.io.InputStream;
import java.io.Serializable;

/**
 * A face image together with its source type and color space.
 */
public class FaceImage extends Image implements Serializable
{
  public static enum SourceType
  {
    /** Unspecified source type. */
    UNSPECIFIED,

    /** Still photograph from unknown source. */
    STATIC_PHOTO_UNKNOWN_SOURCE,

    /** Still photograph from digital camera. */
    STATIC_PHOTO_DIGITAL_CAM,

    /** Still photograph from scanner. */
    STATIC_PHOTO_SCANNER,

    /** Video frame from unknown source. */
    VIDEO_FRAME_UNKNOWN_SOURCE,

    /** Video frame from analog camera. */
    VIDEO_FRAME_ANALOG_CAM,

    /** Video frame from digital camera. */
    VIDEO_FRAME_DIGITAL_CAM,

    /** Unknown source type. */
    UNKNOWN
  };

  /** Serialization. */
  private static final long serialVersionUID = 1L;

  /** The source type of the image. */
  private SourceType source;

  /** The color space of the image. */
  private ImageColorSpace colorSpace;

  /**
   * Constructs a new image.
   * 
   * @param     width   the image width
   * @param     height  the image height
   * @param     dataType  the image type
   * @param     colorSpace  the image color space
   * @param     source  the image source
   * @param     inputStream the input stream
   */
  public FaceImage(final int width, final int height, final ImageDataType dataType,
      final ImageColorSpace colorSpace, final SourceType source, final InputStream inputStream)
  {
    // Converts the data type with toMimeType and delegates. Every constructor ends in the
    // mime-type form that takes the close flag.
    this(width, height, toMimeType(dataType), colorSpace, source, inputStream);
  }

  /**
   * Constructs a new image.
   *
   * @param     width   the image width
   * @param     height  the image height
   * @param     mimeType  the image type
   * @param     colorSpace  the image color space
   * @param     source  the image source
   * @param     inputStream the input stream
   */
  public FaceImage(final int width, final int height, final String mimeType,
      final ImageColorSpace colorSpace, final SourceType source, final InputStream inputStream)
  {
    // Passes true for the close flag.
    this(width, height, mimeType, colorSpace, source, inputStream, true);
  }

  /**
   * Constructs a new image.
   * 
   * @param     width   the image width
   * @param     height  the image height
   * @param     dataType  the image data type
   * @param     colorSpace  the image color space
   * @param     source  the image source
   * @param     inputStream the input stream
   * @param     isCloseEnabled the close flag passed on to {@link Image}
   */
  public FaceImage(final int width, final int height, final ImageDataType dataType,
      final ImageColorSpace colorSpace, final SourceType source, final InputStream inputStream,
      final boolean isCloseEnabled)
  {
    this(width, height, toMimeType(dataType), colorSpace, source, inputStream, isCloseEnabled);
  }

  /**
   * Constructs a new image.
   * 
   * @param     width the image width
   * @param     height the image height
   * @param     mimeType the image mime type
   * @param     colorSpace the image color space
   * @param     source the image source
   * @param     inputStream the input stream
   * @param     isCloseEnabled the close flag passed on to {@link Image}
   */
  public FaceImage(final int width, final int height, final String mimeType,
          final ImageColorSpace colorSpace, final SourceType source,
          final InputStream inputStream, final boolean isCloseEnabled)
  {
    // Width, height, mime type, stream and close flag belong to Image. This class adds only source
    // and color space.
    super(width, height, mimeType, inputStream, isCloseEnabled);
    this.source = source;
    this.colorSpace = colorSpace;
  }

  /**
   * Gets the color space.
   * 
   * @return the color space
   */
  public ImageColorSpace getColorSpace()
  {
    return colorSpace;
  }

  /**
   * Gets the source type of this image.
   * 
   * @return the source type
   */
  public SourceType getSource()
  {
    return source;
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    // super.equals runs first, so obj.getClass() below is reached only after it returned true. A
    // null obj must therefore be rejected there.
    if (!super.equals(obj))
    {
      return false;
    }
    // Requires the exact class, so this returns false for a plain Image or a subclass even when
    // the base fields match.
    if (FaceImage.class != obj.getClass())
    {
      return false;
    }
    final FaceImage other = (FaceImage) obj;
    // Both fields are compared by reference.
    if (colorSpace != other.colorSpace)
    {
      return false;
    }
    if (source != other.source)
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    // Adds the same two fields that equals compares to the base hash.
    int result = super.hashCode();
    result = prime * result + ((colorSpace == null) ? 0 : colorSpace.hashCode());
    result = prime * result + ((source == null) ? 0 : source.hashCode());
    return result;
  }

  @Override
  public String toString()
  {
    // Lists only source and color space. Size, type and stream from Image are left out.
    final StringBuilder sb = new StringBuilder();
    sb.append("FaceImage [");
    sb.append("source: ").append(source);
    sb.append(", colorSpace: ").append(colorSpace);
    sb.append("]");
    return sb.toString();
  }
}
