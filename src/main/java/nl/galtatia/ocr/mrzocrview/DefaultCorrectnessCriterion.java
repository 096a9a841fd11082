package nl.galtatia.ocr.mrzocrview;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.AllDataFactory;
import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.cnis.CNISData;
import nl.galtatia.ocr.engine.mrz.edl.EDLData;
import nl.galtatia.ocr.engine.mrz.icao.TDData;

/**
 * Accepts a result that parses as a known MRZ whose check digits hold: for the ICAO layouts the
 * document number, date of birth and date of expiry; for CNIS the document number, date of birth
 * and composite; for a driving licence its one check digit.
 */
@Keep
public final class DefaultCorrectnessCriterion implements CorrectnessCriterion {
    private final AllDataFactory allDataFactory = new AllDataFactory();

    @Override
    public boolean isCorrect(OCRResult ocrResult) {
        if (!allDataFactory.canCreate(ocrResult)) {
            return false;
        }
        MRZData mrzData = allDataFactory.create(ocrResult);
        if (mrzData instanceof TDData) {
            TDData td = (TDData) mrzData;
            return td.isDocumentNumberCheckDigitCorrect() && td.isDateOfBirthCheckDigitCorrect() && td.isDateOfExpiryCheckDigitCorrect();
        }
        if (mrzData instanceof CNISData) {
            CNISData cnis = (CNISData) mrzData;
            return cnis.isDocumentNumberCheckDigitCorrect() && cnis.isDateOfBirthCheckDigitCorrect() && cnis.isCompositeCheckDigitCorrect();
        }
        return mrzData instanceof EDLData && ((EDLData) mrzData).isCompositeCheckDigitCorrect();
    }
}
