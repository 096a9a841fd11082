package nl.galtatia.ocr.cameramanager;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for ensuring Camera requests are using supported rotation values.
 */
@IntDef({
        // Source retention only: lint checks callers at compile time, and other ints still pass at
        // runtime.
        CameraDegrees.DEGREES_0,
        CameraDegrees.DEGREES_90,
        CameraDegrees.DEGREES_180,
        CameraDegrees.DEGREES_270,
        CameraDegrees.DEGREES_360
})
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface CameraRotationConstraint {
}
