package app.image;

import java.util.ArrayList;

/** An ISO/IEC 39794-5 face data block: its face image records. */
public final class ImageInfoHolder {
    public ArrayList faceImageInfos;
}
