package app.image;

/** Encoding of a face image. */
public enum ImageMimeInfo {
    UNKNOWN,
    JPEG,
    JPEG2000_LOSSY,
    JPEG2000_LOSSLESS
}
