/*
 * Gives the text, image and check-digit verdicts of the fields that TD1, TD2 and TD3 zones have in
 * common, reading each one from the MRZField position its subclass passes to the constructor. Each
 * getter resolves its field against the zone through the inherited getField and getBitmapFromField
 * when it is called, and none of the results is stored here. The document number and its check
 * digit go through the inherited parse helpers together with the optional data, and their image
 * getters follow the length that parse returns. Each verdict hands a getter's text and its digit
 * to isCorrectCheckDigit. The composite verdict takes its input from the subclass's
 * getCompositeInput.
 */
package nl.galtatia.ocr.engine.mrz.icao;

import android.graphics.Bitmap;

import nl.galtatia.ocr.engine.mrz.MRZField;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

/**
 * The fields that the ICAO 9303 layouts TD1, TD2 and TD3 share, read from the places each layout
 * gives; a document number longer than its field continues in the optional data.
 */
abstract class IcaoTDData extends TDData {
    /**
     * Zone positions are fixed by the subclass at construction and never reassigned, so one object
     * always reads the same layout.
     */
    private final MRZField documentCode;
    private final MRZField issuingCountry;
    private final MRZField documentNumber;
    private final MRZField documentNumberCheckDigit;
    private final MRZField optionalData;
    private final MRZField dateOfBirth;
    private final MRZField dateOfBirthCheckDigit;
    private final MRZField gender;
    private final MRZField dateOfExpiry;
    private final MRZField dateOfExpiryCheckDigit;
    private final MRZField nationality;
    private final MRZField compositeCheckDigit;
    private final MRZField name;

    /**
     * Arguments are stored in the order given, so a subclass that swaps two MRZField constants
     * reads the wrong slice without any error.
     */
    IcaoTDData(MachineReadableZone machineReadableZone, MRZField documentCode, MRZField issuingCountry, MRZField documentNumber, MRZField documentNumberCheckDigit, MRZField optionalData, MRZField dateOfBirth, MRZField dateOfBirthCheckDigit, MRZField gender, MRZField dateOfExpiry, MRZField dateOfExpiryCheckDigit, MRZField nationality, MRZField compositeCheckDigit, MRZField name) {
        super(machineReadableZone);
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.documentNumber = documentNumber;
        this.documentNumberCheckDigit = documentNumberCheckDigit;
        this.optionalData = optionalData;
        this.dateOfBirth = dateOfBirth;
        this.dateOfBirthCheckDigit = dateOfBirthCheckDigit;
        this.gender = gender;
        this.dateOfExpiry = dateOfExpiry;
        this.dateOfExpiryCheckDigit = dateOfExpiryCheckDigit;
        this.nationality = nationality;
        this.compositeCheckDigit = compositeCheckDigit;
        this.name = name;
    }

    /** The characters the composite check digit covers. */
    abstract String getCompositeInput();

    @Override
    public String getDateOfBirth() {
        return getField(dateOfBirth);
    }

    @Override
    public Bitmap getDateOfBirthBitmap() {
        return getBitmapFromField(dateOfBirth);
    }

    @Override
    public String getDateOfBirthCheckDigit() {
        return getField(dateOfBirthCheckDigit);
    }

    @Override
    public Bitmap getDateOfBirthCheckDigitBitmap() {
        return getBitmapFromField(dateOfBirthCheckDigit);
    }

    @Override
    public String getDateOfExpiry() {
        return getField(dateOfExpiry);
    }

    @Override
    public Bitmap getDateOfExpiryBitmap() {
        return getBitmapFromField(dateOfExpiry);
    }

    @Override
    public String getDateOfExpiryCheckDigit() {
        return getField(dateOfExpiryCheckDigit);
    }

    @Override
    public Bitmap getDateOfExpiryCheckDigitBitmap() {
        return getBitmapFromField(dateOfExpiryCheckDigit);
    }

    @Override
    public String getDocumentCode() {
        return getField(documentCode);
    }

    @Override
    public Bitmap getDocumentCodeBitmap() {
        return getBitmapFromField(documentCode);
    }

    @Override
    public String getGender() {
        return getField(gender);
    }

    @Override
    public Bitmap getGenderBitmap() {
        return getBitmapFromField(gender);
    }

    @Override
    public String getIssuingCountry() {
        return getField(issuingCountry);
    }

    @Override
    public Bitmap getIssuingCountryBitmap() {
        return getBitmapFromField(issuingCountry);
    }

    @Override
    public String getName() {
        return getField(name);
    }

    @Override
    public Bitmap getNameBitmap() {
        return getBitmapFromField(name);
    }

    @Override
    public String getNationality() {
        return getField(nationality);
    }

    @Override
    public Bitmap getNationalityBitmap() {
        return getBitmapFromField(nationality);
    }

    @Override
    public String getOptionalData() {
        return getField(optionalData);
    }

    @Override
    public Bitmap getOptionalDataBitmap() {
        return getBitmapFromField(optionalData);
    }

    /**
     * DefaultCorrectnessCriterion never calls the composite check for these layouts and checks
     * only the number, birth and expiry digits, so callers that want it must ask for it.
     */
    public String getCompositeCheckDigit() {
        return getField(compositeCheckDigit);
    }

    public Bitmap getCompositeCheckDigitBitmap() {
        return getBitmapFromField(compositeCheckDigit);
    }

    /**
     * The parse also sees the check digit field and the optional data, so the returned number can
     * be longer than the documentNumber field.
     */
    @Override
    public String getDocumentNumber() {
        return parseDocumentNumber(documentNumber, documentNumberCheckDigit, optionalData);
    }

    /**
     * A document number longer than its field continues in the optional data; its image joins
     * both parts.
     */
    @Override
    public Bitmap getDocumentNumberBitmap() {
        // The parsed length picks the image. In TD1 the field holds 9 characters, so a parsed
        // number of 12 exceeds it and the image joins the field with the optional data, while a
        // number of 9 uses the field alone.
        if (getDocumentNumber().length() > documentNumber.getLength()) {
            return getExtendedDocumentNumberBitmap(documentNumber, optionalData);
        }
        return getBitmapFromField(documentNumber);
    }

    @Override
    public String getDocumentNumberCheckDigit() {
        return parseDocumentNumberCheckDigit(documentNumberCheckDigit, optionalData);
    }

    @Override
    public Bitmap getDocumentNumberCheckDigitBitmap() {
        // This uses the same length test as the number's image; when the number is extended, the
        // digit's image is built from all three fields rather than the digit field alone.
        if (getDocumentNumber().length() > documentNumber.getLength()) {
            return getExtendedDocumentNumberCheckDigitBitmap(documentNumber, documentNumberCheckDigit, optionalData);
        }
        return getBitmapFromField(documentNumberCheckDigit);
    }

    /**
     * The name text is split by index: part 0 is taken as the last name and part 1 as the first
     * name, both from the text getName returns.
     */
    @Override
    public String getLastName() {
        return getName(getName(), 0);
    }

    @Override
    public Bitmap getLastNameBitmap() {
        return getNameBitmap(0, name);
    }

    @Override
    public String getFirstName() {
        return getName(getName(), 1);
    }

    @Override
    public Bitmap getFirstNameBitmap() {
        return getNameBitmap(1, name);
    }

    @Override
    public boolean isDateOfBirthCheckDigitCorrect() {
        return isCorrectCheckDigit(getDateOfBirth(), getDateOfBirthCheckDigit());
    }

    @Override
    public boolean isDateOfExpiryCheckDigitCorrect() {
        return isCorrectCheckDigit(getDateOfExpiry(), getDateOfExpiryCheckDigit());
    }

    @Override
    public boolean isDocumentNumberCheckDigitCorrect() {
        // This checks the parsed number, so an extended number is verified in full against the
        // digit that parseDocumentNumberCheckDigit returns.
        return isCorrectCheckDigit(getDocumentNumber(), getDocumentNumberCheckDigit());
    }

    public boolean isCompositeCheckDigitCorrect() {
        return isCorrectCheckDigit(getCompositeInput(), getCompositeCheckDigit());
    }
}
