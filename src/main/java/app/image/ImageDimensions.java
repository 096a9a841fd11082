package app.image;

/** Width and height of a face image, in pixels. */
public final class ImageDimensions {
    public int width;
    public int height;
}
