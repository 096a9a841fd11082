package app.image;

/** The image of a face image record: its encoded data, header and face data. */
public final class ImageDetails {
    public byte[] imageData;
    public ImageHeader header;
    public FaceDataGroup faceData;
}
