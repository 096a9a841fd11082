/*
 * Feeds MRZ lines straight to AllDataFactory through a minimal MachineReadableZone. It checks
 * which MRZData subtype comes back, its parsed fields and its check-digit results. The formats
 * covered are passports (TD3), identity cards (TD1, TD2 and the French CNIS) and driving licences,
 * plus a layout the factory must reject.
 */
package nl.galtatia.ocr.engine.mrz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import nl.galtatia.ocr.engine.mrz.cnis.CNISData;
import nl.galtatia.ocr.engine.mrz.edl.EDLData;
import nl.galtatia.ocr.engine.mrz.icao.TD1Data;
import nl.galtatia.ocr.engine.mrz.icao.TD2Data;
import nl.galtatia.ocr.engine.mrz.icao.TD3Data;

import org.junit.Test;

/** MRZ parsing and check digits of each format, with the ICAO 9303 specimens. */
public class AllDataFactoryTest {
    /**
     * Only the lines, their count and the first line's width are real, and every bitmap accessor
     * returns null, so the factory works on text alone.
     */
    private static MRZData parse(String... lines) {
        return new AllDataFactory().create(new MachineReadableZone() {
            public Bitmap getCrop(int x, int y, int width, int height) { return null; }
            public int getLineCount() { return lines.length; }
            public int getLineWidth() { return lines[0].length(); }
            public String[] getLines() { return lines; }
            public Bitmap getMRZBitmap() { return null; }
            public Bitmap getVIZImage() { return null; }
        });
    }

    @Test
    public void passportTd3FieldsAndCheckDigits() {
        TD3Data td3 = (TD3Data) parse("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<",
                "L898902C36UTO7408122F1204159ZE184226B<<<<<10");
        assertEquals("L898902C3", td3.getDocumentNumber());
        assertEquals("740812", td3.getDateOfBirth());
        assertEquals("120415", td3.getDateOfExpiry());
        assertEquals("ERIKSSON", td3.getLastName());
        assertEquals("ANNA MARIA", td3.getFirstName());
        assertEquals("UTO", td3.getNationality());
        assertTrue(td3.isDocumentNumberCheckDigitCorrect() && td3.isDateOfBirthCheckDigitCorrect()
                && td3.isDateOfExpiryCheckDigitCorrect() && td3.isPersonalNumberCheckDigitCorrect()
                && td3.isCompositeCheckDigitCorrect());
    }

    @Test
    public void wrongCheckDigitIsRefused() {
        TD3Data td3 = (TD3Data) parse("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<",
                "L898902C35UTO7408122F1204158ZE184226B<<<<<10");
        assertFalse(td3.isDocumentNumberCheckDigitCorrect());
        assertFalse(td3.isDateOfExpiryCheckDigitCorrect());
        assertTrue(td3.isDateOfBirthCheckDigitCorrect());
        assertFalse(td3.isCompositeCheckDigitCorrect());
    }

    @Test
    public void identityCardTd1WithExtendedDocumentNumber() {
        // The document number field holds D23145890 followed by a filler <, which marks an
        // overlong number. Its remaining digits 734 and the check digit 9 follow in the optional
        // data, giving D23145890734.
        TD1Data td1 = (TD1Data) parse("I<UTOD23145890<7349<<<<<<<<<<<",
                "7408122F1204159UTO<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<");
        assertEquals("D23145890734", td1.getDocumentNumber());
        assertEquals("9", td1.getDocumentNumberCheckDigit());
        assertTrue(td1.isDocumentNumberCheckDigitCorrect() && td1.isCompositeCheckDigitCorrect());
        assertEquals("ANNA MARIA", td1.getFirstName());
    }

    @Test
    public void identityCardTd2() {
        TD2Data td2 = (TD2Data) parse("I<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<",
                "D231458907UTO7408122F1204159<<<<<<<6");
        assertEquals("D23145890", td2.getDocumentNumber());
        assertTrue(td2.isDocumentNumberCheckDigitCorrect() && td2.isDateOfExpiryCheckDigitCorrect()
                && td2.isCompositeCheckDigitCorrect());
    }

    @Test
    public void frenchIdentityCardGoesToCnisBeforeTd2() {
        // Both lines are 36 characters, the TD2 width, yet the IDFRA form must come back as
        // CNISData with its 12-character document number.
        CNISData cnis = (CNISData) parse("IDFRABERTHIER<<<<<<<<<<<<<<<<<<<<<<<",
                "8806923102858CORINNE<<<<<<<6512068F6");
        assertEquals("880692310285", cnis.getDocumentNumber());
        assertTrue(cnis.isDocumentNumberCheckDigitCorrect() && cnis.isCompositeCheckDigitCorrect());
    }

    @Test
    public void drivingLicenceCheckDigitCoversTheKeySeed() {
        // This is a single 30-character line; changing only its last character, the composite
        // check digit, from 7 to 3 must make that check fail.
        EDLData edl = (EDLData) parse("D1NLD15094962111659VA7L29NN4<7");
        assertEquals("NLD", edl.getIssuingCountry());
        assertTrue(edl.isCompositeCheckDigitCorrect());
        assertFalse(((EDLData) parse("D1NLD15094962111659VA7L29NN4<3")).isCompositeCheckDigitCorrect());
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownLayoutIsRejected() {
        // Lines of 19 characters match no layout, so create throws IllegalArgumentException.
        parse("P<UTOERIKSSON<<ANNA", "L898902C36UTO740812");
    }
}
