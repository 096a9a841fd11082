/*
 * Exposes a scanned zone's text lines, line count and width, and bitmaps for factories and field
 * readers.
 */
package nl.galtatia.ocr.engine.mrz;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public interface MachineReadableZone {
    Bitmap getCrop(int x, int y, int width, int height);

    int getLineCount();

    int getLineWidth();

    String[] getLines();

    Bitmap getMRZBitmap();

    Bitmap getVIZImage();
}
