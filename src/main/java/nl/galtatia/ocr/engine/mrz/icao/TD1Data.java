/*
 * Places the shared ICAO fields on a TD1 zone's three lines and defines which characters the
 * composite check digit covers.
 */
package nl.galtatia.ocr.engine.mrz.icao;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.mrz.MRZField;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * ICAO 9303 TD1 (identity card): three lines of 30 characters.
 */
@Keep
public final class TD1Data extends IcaoTDData {
    private static final MRZField DOCUMENT_CODE = new MRZField(0, 0, 2);
    private static final MRZField ISSUING_COUNTRY = new MRZField(0, 2, 3);
    private static final MRZField DOCUMENT_NUMBER = new MRZField(0, 5, 9);
    private static final MRZField DOCUMENT_NUMBER_CHECK_DIGIT = new MRZField(0, 14, 1);
    private static final MRZField OPTIONAL_DATA = new MRZField(0, 15, 15);
    private static final MRZField DATE_OF_BIRTH = new MRZField(1, 0, 6);
    private static final MRZField DATE_OF_BIRTH_CHECK_DIGIT = new MRZField(1, 6, 1);
    private static final MRZField GENDER = new MRZField(1, 7, 1);
    private static final MRZField DATE_OF_EXPIRY = new MRZField(1, 8, 6);
    private static final MRZField DATE_OF_EXPIRY_CHECK_DIGIT = new MRZField(1, 14, 1);
    private static final MRZField NATIONALITY = new MRZField(1, 15, 3);
    private static final MRZField COMPOSITE_CHECK_DIGIT = new MRZField(1, 29, 1);
    private static final MRZField NAME = new MRZField(2, 0, 30);

    public TD1Data(MachineReadableZone machineReadableZone) {
        super(machineReadableZone, DOCUMENT_CODE, ISSUING_COUNTRY, DOCUMENT_NUMBER, DOCUMENT_NUMBER_CHECK_DIGIT, OPTIONAL_DATA, DATE_OF_BIRTH, DATE_OF_BIRTH_CHECK_DIGIT, GENDER, DATE_OF_EXPIRY, DATE_OF_EXPIRY_CHECK_DIGIT, NATIONALITY, COMPOSITE_CHECK_DIGIT, NAME);
    }

    @Override
    String getCompositeInput() {
        String line = getLines()[1];
        return getLines()[0].substring(5, 30) + line.substring(0, 7) + line.substring(8, 15) + line.substring(18, 29);
    }
}
