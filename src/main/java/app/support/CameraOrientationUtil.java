/*
 * Converts surface rotation codes to degrees and combines two rotations into the angle between
 * them, logging each combined result when the logger allows it.
 */
package app.support;

import app.camera.session.ResultMapper;
import app.camera.session.SupportedSizesLogger;

public abstract class CameraOrientationUtil {
    /**
     * Opposite-facing rotations are subtracted and shifted by 360 to stay non-negative; the others
     * are added. For source 90 and dest 270 this gives 180 when opposite-facing and 0 otherwise.
     */
    public static int getRelativeImageRotation(int destRotationDegrees, int sourceRotationDegrees, boolean isOppositeFacing) {
        int result = isOppositeFacing ? ((sourceRotationDegrees - destRotationDegrees) + 360) % 360 : (sourceRotationDegrees + destRotationDegrees) % 360;
        if (SupportedSizesLogger.isLevelEnabled(2, SupportedSizesLogger.normalizeTag("CameraOrientationUtil"))) {
            SupportedSizesLogger.log("CameraOrientationUtil", "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees + ", sourceRotationDegrees=" + sourceRotationDegrees + ", isOppositeFacing=" + isOppositeFacing + ", result=" + result);
        }
        return result;
    }

    /**
     * Maps codes 0 to 3 onto 0, 90, 180 and 270 degrees; any other code throws.
     */
    public static int surfaceRotationToDegrees(int rotation) {
        if (rotation == 0) {
            return 0;
        }
        if (rotation == 1) {
            return 90;
        }
        if (rotation != 2) {
            if (rotation == 3) {
                return 270;
            }
            throw new IllegalArgumentException(ResultMapper.concat(rotation, "Unsupported surface rotation: "));
        }
        return 180;
    }
}
