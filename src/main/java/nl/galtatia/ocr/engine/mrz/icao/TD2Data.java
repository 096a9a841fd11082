/*
 * Places the shared ICAO fields on a TD2 zone's two lines, with the name on the first line after
 * the country, and defines the composite check digit's input.
 */
package nl.galtatia.ocr.engine.mrz.icao;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.mrz.MRZField;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * ICAO 9303 TD2 (identity card): two lines of 36 characters.
 */
@Keep
public final class TD2Data extends IcaoTDData {
    private static final MRZField DOCUMENT_CODE = new MRZField(0, 0, 2);
    private static final MRZField ISSUING_COUNTRY = new MRZField(0, 2, 3);
    private static final MRZField NAME = new MRZField(0, 5, 31);
    private static final MRZField DOCUMENT_NUMBER = new MRZField(1, 0, 9);
    private static final MRZField DOCUMENT_NUMBER_CHECK_DIGIT = new MRZField(1, 9, 1);
    private static final MRZField NATIONALITY = new MRZField(1, 10, 3);
    private static final MRZField DATE_OF_BIRTH = new MRZField(1, 13, 6);
    private static final MRZField DATE_OF_BIRTH_CHECK_DIGIT = new MRZField(1, 19, 1);
    private static final MRZField GENDER = new MRZField(1, 20, 1);
    private static final MRZField DATE_OF_EXPIRY = new MRZField(1, 21, 6);
    private static final MRZField DATE_OF_EXPIRY_CHECK_DIGIT = new MRZField(1, 27, 1);
    /**
     * The optional data fills columns 28 to 34, just before the composite digit at column 35.
     */
    private static final MRZField OPTIONAL_DATA = new MRZField(1, 28, 7);
    private static final MRZField COMPOSITE_CHECK_DIGIT = new MRZField(1, 35, 1);

    public TD2Data(MachineReadableZone machineReadableZone) {
        super(machineReadableZone, DOCUMENT_CODE, ISSUING_COUNTRY, DOCUMENT_NUMBER, DOCUMENT_NUMBER_CHECK_DIGIT, OPTIONAL_DATA, DATE_OF_BIRTH, DATE_OF_BIRTH_CHECK_DIGIT, GENDER, DATE_OF_EXPIRY, DATE_OF_EXPIRY_CHECK_DIGIT, NATIONALITY, COMPOSITE_CHECK_DIGIT, NAME);
    }

    @Override
    String getCompositeInput() {
        String line = getLines()[1];
        return line.substring(0, 10) + line.substring(13, 20) + line.substring(21, 35);
    }
}
