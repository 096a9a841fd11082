package nl.galtatia.ocr.engine;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for ensuring OCR requests are using supported rotation values.
 */
@IntDef({
        // These are checked by lint only; 360 is rejected here, unlike CameraRotationConstraint.
        OCRDegrees.DEGREES_0,
        OCRDegrees.DEGREES_90,
        OCRDegrees.DEGREES_180,
        OCRDegrees.DEGREES_270
})
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface OCRRotationConstraint {
}
