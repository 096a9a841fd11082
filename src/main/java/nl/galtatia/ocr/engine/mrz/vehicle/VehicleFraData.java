package nl.galtatia.ocr.engine.mrz.vehicle;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.MRZField;

/**
 * Contains data derived from the French vehicle registration certificate.
 */
@Keep
@SuppressWarnings("Duplicates")
public final class VehicleFraData extends VehicleData {

    static final MRZField DOCUMENT_CODE = new MRZField(0, 0, 2);
    static final MRZField ISSUING_COUNTRY = new MRZField(0, 2, 3);
    static final MRZField REGISTRATION_NUMBER = new MRZField(0, 5, 7);
    static final MRZField REGISTRATION_NUMBER_CHECK_DIGIT = new MRZField(0, 12, 1);
    static final MRZField IDENTIFICATION_NUMBER = new MRZField(0, 13, 17);
    static final MRZField IDENTIFICATION_NUMBER_CHECK_DIGIT = new MRZField(0, 30, 1);
    static final MRZField DATE_OF_FIRST_REGISTRATION = new MRZField(0, 31, 6);
    static final MRZField DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT = new MRZField(0, 37, 1);
    static final MRZField CATEGORY = new MRZField(0, 38, 6);
    static final MRZField CLASSIFICATION = new MRZField(1, 0, 4);
    static final MRZField BRAND = new MRZField(1, 4, 14);
    static final MRZField MODEL = new MRZField(1, 18, 13);
    static final MRZField DOCUMENT_NUMBER = new MRZField(1, 31, 11);
    static final MRZField DOCUMENT_NUMBER_CHECK_DIGIT = new MRZField(1, 42, 1);
    static final MRZField COMPOSITE_CHECK_DIGIT = new MRZField(1, 43, 1);

    /**
     * VehicleFraDataFactory builds instances only after canCreate has accepted the line count,
     * line width and "CRFRA" prefix.
     */
    VehicleFraData(final OCRResult ocrResult, final boolean autoCorrection) {
        super(ocrResult, autoCorrection);
    }

    /**
     * Builds the composite check input from the four checked fields, each followed by its own
     * check digit, in the order they appear on the document. At full width this is 7 + 1 + 17 + 1
     * + 6 + 1 + 11 + 1 = 45 characters. Document code, issuing country, category, classification,
     * brand and model are left out. Reordering or adding a part changes the digit the composite
     * check expects.
     */
    private String getCompositeInput() {
        String input = "";
        input += getRegistrationNumber();
        input += getRegistrationNumberCheckDigit();
        input += getIdentificationNumber();
        input += getIdentificationNumberCheckDigit();
        input += getDateOfFirstRegistration();
        input += getDateOfFirstRegistrationCheckDigit();
        input += getDocumentNumber();
        input += getDocumentNumberCheckDigit();
        return input;
    }

    /**
     * True only when the date of first registration and five check digits all pass isNumeric.
     * These are the same six fields doAssumptions rewrites, so the two lists need to change
     * together.
     */
    @Override
    public boolean assumptionsCorrect() {
        return isNumeric(this.getDateOfFirstRegistration(), true)
                && isNumeric(this.getDateOfFirstRegistrationCheckDigit(), true)
                && isNumeric(this.getRegistrationNumberCheckDigit(), true)
                && isNumeric(this.getIdentificationNumberCheckDigit(), true)
                && isNumeric(this.getDocumentNumberCheckDigit(), true)
                && isNumeric(this.getCompositeCheckDigit(), true);
    }

    /**
     * Passes each of the six fields that assumptionsCorrect tests through interpretAsNumeric and
     * stores the result through its setter, replacing the value as read.
     */
    @Override
    protected void doAssumptions() {
        this.setDateOfFirstRegistration(interpretAsNumeric(this.getDateOfFirstRegistration(), true));
        this.setDateOfFirstRegistrationCheckDigit(interpretAsNumeric(this.getDateOfFirstRegistrationCheckDigit(), true));
        this.setRegistrationNumberCheckDigit(interpretAsNumeric(this.getRegistrationNumberCheckDigit(), true));
        this.setIdentificationNumberCheckDigit(interpretAsNumeric(this.getIdentificationNumberCheckDigit(), true));
        this.setDocumentNumberCheckDigit(interpretAsNumeric(this.getDocumentNumberCheckDigit(), true));
        this.setCompositeCheckDigit(interpretAsNumeric(this.getCompositeCheckDigit(), true));
    }

    /**
     * @return the brand
     */
    public String getBrand() {
        return this.getField(BRAND);
    }

    /**
     * @return an image of the brand, as found on the document
     */
    public Bitmap getBrandBitmap() {
        return this.getBitmapFromField(BRAND);
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return this.getField(CATEGORY);
    }

    /**
     * @return an image of the category, as found on the document
     */
    public Bitmap getCategoryBitmap() {
        return this.getBitmapFromField(CATEGORY);
    }

    /**
     * @return the classification
     */
    public String getClassification() {
        return this.getField(CLASSIFICATION);
    }

    /**
     * @return an image of the classification, as found on the document
     */
    public Bitmap getClassificationBitmap() {
        return this.getBitmapFromField(CLASSIFICATION);
    }

    /**
     * @return the composite check digit
     */
    public String getCompositeCheckDigit() {
        return this.getField(COMPOSITE_CHECK_DIGIT);
    }

    /**
     * @return an image of the composite check digit, as found on the document
     */
    public Bitmap getCompositeCheckDigitBitmap() {
        return this.getBitmapFromField(COMPOSITE_CHECK_DIGIT);
    }

    /**
     * @return the date of first registration
     */
    public String getDateOfFirstRegistration() {
        return this.getField(DATE_OF_FIRST_REGISTRATION);
    }

    /**
     * @return an image of the date of first registration, as found on the document
     */
    public Bitmap getDateOfFirstRegistrationBitmap() {
        return this.getBitmapFromField(DATE_OF_FIRST_REGISTRATION);
    }

    /**
     * @return the date of first registration check digit
     */
    public String getDateOfFirstRegistrationCheckDigit() {
        return this.getField(DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT);
    }

    /**
     * @return an image of the date of first registration check digit, as found on the document
     */
    public Bitmap getDateOfFirstRegistrationCheckDigitBitmap() {
        return this.getBitmapFromField(DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT);
    }

    /**
     * @return the document code
     */
    public String getDocumentCode() {
        return this.getField(DOCUMENT_CODE);
    }

    /**
     * @return an image of the document code, as found on the document
     */
    public Bitmap getDocumentCodeBitmap() {
        return this.getBitmapFromField(DOCUMENT_CODE);
    }

    /**
     * @return the document number
     */
    public String getDocumentNumber() {
        return this.getField(DOCUMENT_NUMBER);
    }

    /**
     * @return an image of the document number, as found on the document
     */
    public Bitmap getDocumentNumberBitmap() {
        return this.getBitmapFromField(DOCUMENT_NUMBER);
    }

    /**
     * @return the document number check digit
     */
    public String getDocumentNumberCheckDigit() {
        return this.getField(DOCUMENT_NUMBER_CHECK_DIGIT);
    }

    /**
     * @return an image of the document number check digit, as found on the document
     */
    public Bitmap getDocumentNumberCheckDigitBitmap() {
        return this.getBitmapFromField(DOCUMENT_NUMBER_CHECK_DIGIT);
    }

    /**
     * @return the vehicle identification number
     */
    public String getIdentificationNumber() {
        return this.getField(IDENTIFICATION_NUMBER);
    }

    /**
     * @return an image of the vehicle identification number, as found on the document
     */
    public Bitmap getIdentificationNumberBitmap() {
        return this.getBitmapFromField(IDENTIFICATION_NUMBER);
    }

    /**
     * @return the vehicle identification number check digit
     */
    public String getIdentificationNumberCheckDigit() {
        return this.getField(IDENTIFICATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * @return an image of the vehicle identification number check digit, as found on the document
     */
    public Bitmap getIdentificationNumberCheckDigitBitmap() {
        return this.getBitmapFromField(IDENTIFICATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * @return the issuing country
     */
    public String getIssuingCountry() {
        return this.getField(ISSUING_COUNTRY);
    }

    /**
     * @return an image of the issuing country, as found on the document
     */
    public Bitmap getIssuingCountryBitmap() {
        return this.getBitmapFromField(ISSUING_COUNTRY);
    }

    /**
     * @return the model
     */
    public String getModel() {
        return this.getField(MODEL);
    }

    /**
     * @return an image of the model, as found on the document
     */
    public Bitmap getModelBitmap() {
        return this.getBitmapFromField(MODEL);
    }

    /**
     * @return the registration number
     */
    public String getRegistrationNumber() {
        return this.getField(REGISTRATION_NUMBER);
    }

    /**
     * @return an image of the registration number, as found on the document
     */
    public Bitmap getRegistrationNumberBitmap() {
        return this.getBitmapFromField(REGISTRATION_NUMBER);
    }

    /**
     * @return the registration number check digit
     */
    public String getRegistrationNumberCheckDigit() {
        return this.getField(REGISTRATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * @return an image of the registration number check digit, as found on the document
     */
    public Bitmap getRegistrationNumberCheckDigitBitmap() {
        return this.getBitmapFromField(REGISTRATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * Determine whether the brand in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isBrandScoreHigh() {
        return this.isScoreHigh(BRAND);
    }

    /**
     * Determine whether the category in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isCategoryScoreHigh() {
        return this.isScoreHigh(CATEGORY);
    }

    /**
     * Determine whether the classification in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isClassificationScoreHigh() {
        return this.isScoreHigh(CLASSIFICATION);
    }

    /**
     * Determine whether composite check digit of the VRC is correct
     *
     * @return true if the composite check digit is correct, otherwise false
     */
    public boolean isCompositeCheckDigitCorrect() {
        // The composite digit is tested against the 45-character string from getCompositeInput. A
        // misread in any of the four checked fields or their digits can make this false even when
        // each field's own check digit passes.
        return MRZData.isCorrectCheckDigit(this.getCompositeInput(), this.getCompositeCheckDigit());
    }

    /**
     * Determine whether the composite check digit in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isCompositeCheckDigitScoreHigh() {
        return this.isScoreHigh(COMPOSITE_CHECK_DIGIT);
    }

    /**
     * Determine whether the date of first registration check digit is correct
     *
     * @return true if the date of first registration check digit is correct, otherwise false
     */
    public boolean isDateOfFirstRegistrationCheckDigitCorrect() {
        return MRZData.isCorrectCheckDigit(this.getDateOfFirstRegistration(), this.getDateOfFirstRegistrationCheckDigit());
    }

    /**
     * Determine whether the date of first registration check digit in the Vehicle Registration Certificate is read
     * with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isDateOfFirstRegistrationCheckDigitScoreHigh() {
        return this.isScoreHigh(DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT);
    }

    /**
     * Determine whether the date of first registration in the Vehicle Registration Certificate is read with high
     * confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isDateOfFirstRegistrationScoreHigh() {
        return this.isScoreHigh(DATE_OF_FIRST_REGISTRATION);
    }

    /**
     * Determine whether the document code in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isDocumentCodeScoreHigh() {
        return this.isScoreHigh(DOCUMENT_CODE);
    }

    /**
     * Determine whether the document number check digit in the Vehicle Registration Certificate is correct
     *
     * @return true if the document number check digit is correct, otherwise false
     */
    public boolean isDocumentNumberCheckDigitCorrect() {
        // Checks the document number alone; the composite check covers it a second time together
        // with the other three checked fields.
        return MRZData.isCorrectCheckDigit(this.getDocumentNumber(), this.getDocumentNumberCheckDigit());
    }

    /**
     * Determine whether the document number check digit in the Vehicle Registration Certificate is read with high
     * confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isDocumentNumberCheckDigitScoreHigh() {
        return this.isScoreHigh(DOCUMENT_NUMBER_CHECK_DIGIT);
    }

    /**
     * Determine whether the document number in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isDocumentNumberScoreHigh() {
        return this.isScoreHigh(DOCUMENT_NUMBER);
    }

    /**
     * Determine whether the vehicle identification number check digit in the Vehicle Registration Certificate is correct
     *
     * @return true if the vehicle identification number check digit is correct, otherwise false
     */
    public boolean isIdentificationNumberCheckDigitCorrect() {
        return MRZData.isCorrectCheckDigit(this.getIdentificationNumber(), this.getIdentificationNumberCheckDigit());
    }

    /**
     * Determine whether the vehicle identification number check digit in the Vehicle Registration Certificate is read
     * with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isIdentificationNumberCheckDigitScoreHigh() {
        return this.isScoreHigh(IDENTIFICATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * Determine whether the vehicle identification number in the Vehicle Registration Certificate is read with high
     * confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isIdentificationNumberScoreHigh() {
        return this.isScoreHigh(IDENTIFICATION_NUMBER);
    }

    /**
     * Determine whether the issuing country in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isIssuingCountryScoreHigh() {
        return this.isScoreHigh(ISSUING_COUNTRY);
    }

    /**
     * Determine whether the model in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isModelScoreHigh() {
        return this.isScoreHigh(MODEL);
    }

    /**
     * Determine whether the registration number check digit in the Vehicle Registration Certificate is correct
     *
     * @return true if the registration number check digit is correct, otherwise false
     */
    public boolean isRegistrationNumberCheckDigitCorrect() {
        return MRZData.isCorrectCheckDigit(this.getRegistrationNumber(), this.getRegistrationNumberCheckDigit());
    }

    /**
     * Determine whether the registration number check digit in the Vehicle Registration Certificate is read with high
     * confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isRegistrationNumberCheckDigitScoreHigh() {
        return this.isScoreHigh(REGISTRATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * Determine whether the registration number in the Vehicle Registration Certificate is read with high confidence
     *
     * @return true if the score for this field is high, otherwise false
     */
    public boolean isRegistrationNumberScoreHigh() {
        return this.isScoreHigh(REGISTRATION_NUMBER);
    }

    /**
     * Takes field values from other wherever isNewFieldResultBetter prefers them and returns
     * whether any field was replaced. Returns false and leaves this instance untouched when other
     * is not a VehicleFraData.
     */
    @Override
    public boolean merge(final MRZData other) {
        // To be able to merge this class with another VehicleFraData instance, we need several
        // instance fields and methods from the VehicleFraData class. If the other MRZData is not a
        // VehicleFraData itself, it will not have them. So we make sure it is an instance of
        // VehicleFraData.
        if (!(other instanceof VehicleFraData)) {
            return false;
        }

        // Keep internal modified state
        boolean madeChanges = false;
        // Keep external modified state
        boolean changed = false;

        // Cast the other to VehicleFraData
        final VehicleFraData data = (VehicleFraData) other;

        // Handle fields of the VRC
        if (this.isNewFieldResultBetter(data, COMPOSITE_CHECK_DIGIT,
                this.isCompositeCheckDigitCorrect(), data.isCompositeCheckDigitCorrect())) {
            // The composite digit is decided first, and taking it from other changes the composite
            // correctness that every later guarded comparison in this method uses for this
            // instance.
            this.setCompositeCheckDigit(data.getCompositeCheckDigit());
            this.setScores(data.getScores(COMPOSITE_CHECK_DIGIT), COMPOSITE_CHECK_DIGIT);
            changed = true;
            madeChanges = true;
        }
        // Fields without a check digit are compared on their own and set only changed. They leave
        // madeChanges false, so replacing only these does not rebuild the OCR result.
        if (this.isNewFieldResultBetter(data, DOCUMENT_CODE)) {
            this.setDocumentCode(data.getDocumentCode());
            this.setScores(data.getScores(DOCUMENT_CODE), DOCUMENT_CODE);
            changed = true;
        }
        if (this.isNewFieldResultBetter(data, ISSUING_COUNTRY)) {
            this.setIssuingCountry(data.getIssuingCountry());
            this.setScores(data.getScores(ISSUING_COUNTRY), ISSUING_COUNTRY);
            changed = true;
        }
        // Each field with a check digit is replaced together with that digit, so the pair always
        // comes from the same read. The composite test is recomputed for every pair. It therefore
        // reflects the composite digit and any pair already taken from other above, so reordering
        // these blocks can change which values win.
        if (this.isNewFieldResultBetter(data, REGISTRATION_NUMBER, REGISTRATION_NUMBER_CHECK_DIGIT,
                this.isCompositeCheckDigitCorrect(), data.isCompositeCheckDigitCorrect())) {
            this.setRegistrationNumber(data.getRegistrationNumber());
            this.setScores(data.getScores(REGISTRATION_NUMBER), REGISTRATION_NUMBER);
            this.setRegistrationNumberCheckDigit(data.getRegistrationNumberCheckDigit());
            this.setScores(data.getScores(REGISTRATION_NUMBER_CHECK_DIGIT), REGISTRATION_NUMBER_CHECK_DIGIT);
            changed = true;
            madeChanges = true;
        }
        if (this.isNewFieldResultBetter(data, IDENTIFICATION_NUMBER, IDENTIFICATION_NUMBER_CHECK_DIGIT,
                this.isCompositeCheckDigitCorrect(), data.isCompositeCheckDigitCorrect())) {
            this.setIdentificationNumber(data.getIdentificationNumber());
            this.setScores(data.getScores(IDENTIFICATION_NUMBER), IDENTIFICATION_NUMBER);
            this.setIdentificationNumberCheckDigit(data.getIdentificationNumberCheckDigit());
            this.setScores(data.getScores(IDENTIFICATION_NUMBER_CHECK_DIGIT), IDENTIFICATION_NUMBER_CHECK_DIGIT);
            changed = true;
            madeChanges = true;
        }
        if (this.isNewFieldResultBetter(data, DATE_OF_FIRST_REGISTRATION, DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT,
                this.isCompositeCheckDigitCorrect(), data.isCompositeCheckDigitCorrect())) {
            this.setDateOfFirstRegistration(data.getDateOfFirstRegistration());
            this.setScores(data.getScores(DATE_OF_FIRST_REGISTRATION), DATE_OF_FIRST_REGISTRATION);
            this.setDateOfFirstRegistrationCheckDigit(data.getDateOfFirstRegistrationCheckDigit());
            this.setScores(data.getScores(DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT), DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT);
            changed = true;
            madeChanges = true;
        }
        if (this.isNewFieldResultBetter(data, CATEGORY)) {
            this.setCategory(data.getCategory());
            this.setScores(data.getScores(CATEGORY), CATEGORY);
            changed = true;
        }
        if (this.isNewFieldResultBetter(data, CLASSIFICATION)) {
            this.setClassification(data.getClassification());
            this.setScores(data.getScores(CLASSIFICATION), CLASSIFICATION);
            changed = true;
        }
        if (this.isNewFieldResultBetter(data, BRAND)) {
            this.setBrand(data.getBrand());
            this.setScores(data.getScores(BRAND), BRAND);
            changed = true;
        }
        if (this.isNewFieldResultBetter(data, MODEL)) {
            this.setModel(data.getModel());
            this.setScores(data.getScores(MODEL), MODEL);
            changed = true;
        }
        if (this.isNewFieldResultBetter(data, DOCUMENT_NUMBER, DOCUMENT_NUMBER_CHECK_DIGIT,
                this.isCompositeCheckDigitCorrect(), data.isCompositeCheckDigitCorrect())) {
            this.setDocumentNumber(data.getDocumentNumber());
            this.setScores(data.getScores(DOCUMENT_NUMBER), DOCUMENT_NUMBER);
            this.setDocumentNumberCheckDigit(data.getDocumentNumberCheckDigit());
            this.setScores(data.getScores(DOCUMENT_NUMBER_CHECK_DIGIT), DOCUMENT_NUMBER_CHECK_DIGIT);
            changed = true;
            madeChanges = true;
        }

        // madeChanges is set only when the composite digit or a field with a check digit came from
        // other. The whole OCR result is then rebuilt from other's lines, scores, positioned
        // characters, binary bitmap and VIZ image, even if some fields here were kept from this
        // instance.
        if (madeChanges) {
            final OCRResult otherResult = other.getOCRResult();
            this.ocrResult = new OCRResult(
                    otherResult.getLines(),
                    otherResult.getScores(),
                    otherResult.getPositionedCharacters(),
                    otherResult.getBinaryBitmap(),
                    otherResult.getVIZImage()
            );
        }

        // changed is true when any field was replaced, with or without a check digit.
        return changed;
    }

    /**
     * @param brand brand to set
     */
    public void setBrand(String brand) {
        // Brand, category, classification and model are the only setters here that pass true as
        // the third argument; all others use the two-argument form.
        this.setField(brand, BRAND, true);
    }

    /**
     * @param category category to set
     */
    public void setCategory(String category) {
        this.setField(category, CATEGORY, true);
    }

    /**
     * @param classification classification to set
     */
    public void setClassification(String classification) {
        this.setField(classification, CLASSIFICATION, true);
    }

    /**
     * @param compositeCheckDigit composite check digit to set
     */
    public void setCompositeCheckDigit(String compositeCheckDigit) {
        this.setField(compositeCheckDigit, COMPOSITE_CHECK_DIGIT);
    }

    /**
     * @param dateOfFirstRegistration date of first registration to set
     */
    public void setDateOfFirstRegistration(String dateOfFirstRegistration) {
        this.setField(dateOfFirstRegistration, DATE_OF_FIRST_REGISTRATION);
    }

    /**
     * @param dateOfFirstRegistrationCheckDigit date of first registration check digit to set
     */
    public void setDateOfFirstRegistrationCheckDigit(String dateOfFirstRegistrationCheckDigit) {
        this.setField(dateOfFirstRegistrationCheckDigit, DATE_OF_FIRST_REGISTRATION_CHECK_DIGIT);
    }

    /**
     * @param documentCode document code to set
     */
    public void setDocumentCode(String documentCode) {
        this.setField(documentCode, DOCUMENT_CODE);
    }

    /**
     * @param documentNumber document number to set
     */
    public void setDocumentNumber(String documentNumber) {
        this.setField(documentNumber, DOCUMENT_NUMBER);
    }

    /**
     * @param documentNumberCheckDigit document number check digit to set
     */
    public void setDocumentNumberCheckDigit(String documentNumberCheckDigit) {
        this.setField(documentNumberCheckDigit, DOCUMENT_NUMBER_CHECK_DIGIT);
    }

    /**
     * @param identificationNumber identification number to set
     */
    public void setIdentificationNumber(String identificationNumber) {
        this.setField(identificationNumber, IDENTIFICATION_NUMBER);
    }

    /**
     * @param identificationNumberCheckDigit identification number check digit to set
     */
    public void setIdentificationNumberCheckDigit(String identificationNumberCheckDigit) {
        this.setField(identificationNumberCheckDigit, IDENTIFICATION_NUMBER_CHECK_DIGIT);
    }

    /**
     * @param issuingCountry issuing country to set
     */
    public void setIssuingCountry(String issuingCountry) {
        this.setField(issuingCountry, ISSUING_COUNTRY);
    }

    /**
     * @param model model to set
     */
    public void setModel(String model) {
        this.setField(model, MODEL, true);
    }

    /**
     * @param registrationNumber registration number to set
     */
    public void setRegistrationNumber(String registrationNumber) {
        this.setField(registrationNumber, REGISTRATION_NUMBER);
    }

    /**
     * @param registrationNumberCheckDigit registration number check digit to set
     */
    public void setRegistrationNumberCheckDigit(String registrationNumberCheckDigit) {
        this.setField(registrationNumberCheckDigit, REGISTRATION_NUMBER_CHECK_DIGIT);
    }
}
