package nl.galtatia.ocr.engine;

import androidx.annotation.Keep;

/**
 * Supported image rotations. All possible image rotations that are currently supported are
 * defined here.
 */
@Keep
public interface OCRDegrees {
    /**
     * No 360 here, unlike CameraDegrees: only the four quarter turns.
     */
    int DEGREES_0 = 0;
    int DEGREES_90 = 90;
    int DEGREES_180 = 180;
    int DEGREES_270 = 270;
}
