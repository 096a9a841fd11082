package app.image;

/** How a face image was captured. */
public final class FaceDataGroup {
    public ImageSourceKind sourceType;
}
