package nl.galtatia.ocr.mrzocrview;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.OCRResult;

/**
 * Decides whether an OCR result is good enough to be handed on.
 */
@Keep
public interface CorrectnessCriterion {
    boolean isCorrect(OCRResult ocrResult);
}
