package app.image;

/** One face image record of an ISO/IEC 39794-5 face data block. */
public final class FaceImageRecord {
    public ImageDetails imageDetails;
}
