/*
 * Declares a frame's byte data and bitmap, its size, rotation, layout and format settings, a Frame
 * listener, and release.
 */
package app.render2;

import app.camera.session.Frame;

import android.graphics.Bitmap;

public interface ImageFrame {
    byte[] getData();

    Bitmap getBitmap();

    void setRegion(int width, int height, int rotation, int layoutWidth, int layoutHeight, int format, int resolution);

    void setListener(Frame listener);

    void destroy();
}
