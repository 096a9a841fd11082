package nl.galtatia.ocr.cameramanager;

import androidx.annotation.Keep;

/**
 * Supported camera rotations. All possible camera rotations that are currently supported are
 * defined here.
 */
@Keep
public interface CameraDegrees {
    int DEGREES_0 = 0;
    int DEGREES_90 = 90;
    int DEGREES_180 = 180;
    int DEGREES_270 = 270;
    /**
     * DEGREES_360 is a full turn, the same orientation as DEGREES_0.
     */
    int DEGREES_360 = 360;
}
