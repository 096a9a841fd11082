/*
 * Reads the fields of a two-line, 36-column zone by slicing it at fixed MRZField positions and
 * offers each field as text or as a bitmap through the inherited getField and getBitmapFromField.
 * Three check-digit tests compare a field, or a composite of both lines, against the digit stored
 * in the zone. The static access methods hand the private field positions to the companion object.
 * The class adds no instance state, so every getter reads through the superclass on each call.
 */
package nl.galtatia.ocr.engine.mrz.cnis;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import companions.CNISDataCompanion;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.MRZField;
import nl.galtatia.ocr.engine.mrz.MachineReadableZone;

@Keep
public final class CNISData extends MRZData {
    public static final CNISDataCompanion Companion = new CNISDataCompanion();
    private static final MRZField DATE_OF_BIRTH = new MRZField(1, 27, 6);
    private static final MRZField DATE_OF_BIRTH_CHECK_DIGIT = new MRZField(1, 33, 1);
    /**
     * Overlaps the first four characters of the document number, so both getters read the same
     * columns.
     */
    private static final MRZField DATE_OF_ISSUE = new MRZField(1, 0, 4);
    private static final MRZField DOCUMENT_CODE = new MRZField(0, 0, 2);
    private static final MRZField DOCUMENT_NUMBER = new MRZField(1, 0, 12);
    private static final MRZField DOCUMENT_NUMBER_CHECK_DIGIT = new MRZField(1, 12, 1);
    private static final MRZField FIRST_NAME = new MRZField(1, 13, 14);
    private static final MRZField GENDER = new MRZField(1, 34, 1);
    private static final MRZField COMPOSITE_CHECK_DIGIT = new MRZField(1, 35, 1);
    private static final MRZField ISSUING_COUNTRY = new MRZField(0, 2, 3);
    private static final MRZField LAST_NAME = new MRZField(0, 5, 25);
    private static final MRZField ISSUING_DEPARTMENT = new MRZField(0, 30, 3);
    private static final MRZField ISSUING_OFFICE = new MRZField(0, 33, 3);
    /**
     * Also falls inside the document number's columns, at 4-6.
     */
    private static final MRZField ISSUING_DEPARTMENT_2 = new MRZField(1, 4, 3);

    public CNISData(MachineReadableZone machineReadableZone) {
        super(machineReadableZone);
        Intrinsics.checkNotNullParameter(machineReadableZone, "machineReadableZone");
    }

    // Static accessors used by the companion object.
    public static final MRZField access$getCOMPOSITE_CHECK_DIGIT$cp() {
        return COMPOSITE_CHECK_DIGIT;
    }

    public static final MRZField access$getDATE_OF_BIRTH$cp() {
        return DATE_OF_BIRTH;
    }

    public static final MRZField access$getDATE_OF_BIRTH_CHECK_DIGIT$cp() {
        return DATE_OF_BIRTH_CHECK_DIGIT;
    }

    public static final MRZField access$getDATE_OF_ISSUE$cp() {
        return DATE_OF_ISSUE;
    }

    public static final MRZField access$getDOCUMENT_CODE$cp() {
        return DOCUMENT_CODE;
    }

    public static final MRZField access$getDOCUMENT_NUMBER$cp() {
        return DOCUMENT_NUMBER;
    }

    public static final MRZField access$getDOCUMENT_NUMBER_CHECK_DIGIT$cp() {
        return DOCUMENT_NUMBER_CHECK_DIGIT;
    }

    public static final MRZField access$getFIRST_NAME$cp() {
        return FIRST_NAME;
    }

    public static final MRZField access$getGENDER$cp() {
        return GENDER;
    }

    public static final MRZField access$getISSUING_COUNTRY$cp() {
        return ISSUING_COUNTRY;
    }

    public static final MRZField access$getISSUING_DEPARTMENT$cp() {
        return ISSUING_DEPARTMENT;
    }

    public static final MRZField access$getISSUING_DEPARTMENT_2$cp() {
        return ISSUING_DEPARTMENT_2;
    }

    public static final MRZField access$getISSUING_OFFICE$cp() {
        return ISSUING_OFFICE;
    }

    public static final MRZField access$getLAST_NAME$cp() {
        return LAST_NAME;
    }

    private final String getCompositeInput() {
        return getField(new MRZField(0, 0, 36)) + getField(new MRZField(1, 0, 35));
    }

    public final String getCompositeCheckDigit() {
        return getField(COMPOSITE_CHECK_DIGIT);
    }

    /**
     * Passes the same field position as getCompositeCheckDigit, so the text and the image refer to
     * one region.
     */
    public final Bitmap getCompositeCheckDigitBitmap() {
        return getBitmapFromField(COMPOSITE_CHECK_DIGIT);
    }

    public final String getDateOfBirth() {
        return getField(DATE_OF_BIRTH);
    }

    public final Bitmap getDateOfBirthBitmap() {
        return getBitmapFromField(DATE_OF_BIRTH);
    }

    public final String getDateOfBirthCheckDigit() {
        return getField(DATE_OF_BIRTH_CHECK_DIGIT);
    }

    public final Bitmap getDateOfBirthCheckDigitBitmap() {
        return getBitmapFromField(DATE_OF_BIRTH_CHECK_DIGIT);
    }

    public final String getDateOfIssue() {
        return getField(DATE_OF_ISSUE);
    }

    public final Bitmap getDateOfIssueBitmap() {
        return getBitmapFromField(DATE_OF_ISSUE);
    }

    public final String getDocumentCode() {
        return getField(DOCUMENT_CODE);
    }

    public final Bitmap getDocumentCodeBitmap() {
        return getBitmapFromField(DOCUMENT_CODE);
    }

    public final String getDocumentNumber() {
        return getField(DOCUMENT_NUMBER);
    }

    public final Bitmap getDocumentNumberBitmap() {
        return getBitmapFromField(DOCUMENT_NUMBER);
    }

    public final String getDocumentNumberCheckDigit() {
        return getField(DOCUMENT_NUMBER_CHECK_DIGIT);
    }

    public final Bitmap getDocumentNumberCheckDigitBitmap() {
        return getBitmapFromField(DOCUMENT_NUMBER_CHECK_DIGIT);
    }

    public final String getFirstName() {
        return getField(FIRST_NAME);
    }

    public final Bitmap getFirstNameBitmap() {
        return getBitmapFromField(FIRST_NAME);
    }

    public final String getGender() {
        return getField(GENDER);
    }

    public final Bitmap getGenderBitmap() {
        return getBitmapFromField(GENDER);
    }

    public final String getIssuingCountry() {
        return getField(ISSUING_COUNTRY);
    }

    public final Bitmap getIssuingCountryBitmap() {
        return getBitmapFromField(ISSUING_COUNTRY);
    }

    public final String getIssuingDepartment() {
        return getField(ISSUING_DEPARTMENT);
    }

    public final String getIssuingDepartment2() {
        return getField(ISSUING_DEPARTMENT_2);
    }

    public final Bitmap getIssuingDepartment2Bitmap() {
        return getBitmapFromField(ISSUING_DEPARTMENT_2);
    }

    public final Bitmap getIssuingDepartmentBitmap() {
        return getBitmapFromField(ISSUING_DEPARTMENT);
    }

    public final String getIssuingOffice() {
        return getField(ISSUING_OFFICE);
    }

    public final Bitmap getIssuingOfficeBitmap() {
        return getBitmapFromField(ISSUING_OFFICE);
    }

    public final String getLastName() {
        return getField(LAST_NAME);
    }

    public final Bitmap getLastNameBitmap() {
        return getBitmapFromField(LAST_NAME);
    }

    public final boolean isCompositeCheckDigitCorrect() {
        // Checks the composite digit against both lines rather than a single field, so a misread
        // anywhere in those 71 columns can make it fail.
        return isCorrectCheckDigit(getCompositeInput(), getCompositeCheckDigit());
    }

    public final boolean isDateOfBirthCheckDigitCorrect() {
        return isCorrectCheckDigit(getDateOfBirth(), getDateOfBirthCheckDigit());
    }

    public final boolean isDocumentNumberCheckDigitCorrect() {
        // Uses all twelve document number characters, including those also read as date of issue
        // and as the second department.
        return isCorrectCheckDigit(getDocumentNumber(), getDocumentNumberCheckDigit());
    }
}
