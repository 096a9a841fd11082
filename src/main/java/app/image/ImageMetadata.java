package app.image;

/** Colour space of a face image. */
public enum ImageMetadata {
    UNSPECIFIED,
    OTHER,
    RGB24,
    RGB48,
    YUV422,
    GRAY8,
    GRAY16
}
