package nl.galtatia.ocr.engine.mrz.edl;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.MRZField;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * The one-line MRZ of an ISO/IEC 18013 (EU) driving licence: 30 characters, "D" first, the
 * issuing country at 2 to 4 and a check digit at the end over everything between the first and
 * the last character (the BAP key seed).
 */
@Keep
public class EDLData extends MRZData {
    private static final MRZField DOCUMENT_CODE = new MRZField(0, 0, 1);
    private static final MRZField ISSUING_COUNTRY = new MRZField(0, 2, 3);
    private static final MRZField COMPOSITE_CHECK_DIGIT = new MRZField(0, 29, 1);

    public EDLData(MachineReadableZone machineReadableZone) {
        super(machineReadableZone);
    }

    public final String getDocumentCode() {
        return getField(DOCUMENT_CODE);
    }

    public final Bitmap getDocumentCodeBitmap() {
        return getBitmapFromField(DOCUMENT_CODE);
    }

    public String getIssuingCountry() {
        return getField(ISSUING_COUNTRY);
    }

    public final String getCompositeCheckDigit() {
        return getField(COMPOSITE_CHECK_DIGIT);
    }

    public final boolean isCompositeCheckDigitCorrect() {
        return isCorrectCheckDigit(getLines()[0].substring(1, 29), getCompositeCheckDigit());
    }
}
