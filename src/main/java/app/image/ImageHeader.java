package app.image;

/** The format, colour space and size of a face image. */
public final class ImageHeader {
    public ImageMimeInfo dataType;
    public ImageMetadata colorSpace;
    public ImageDimensions dimensions;
}
