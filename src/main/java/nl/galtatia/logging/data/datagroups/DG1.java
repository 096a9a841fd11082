/*
 * Records what a DG1 read yielded in a form fit for logging: the check digits as numbers, the
 * document type, code, issuing state and date of expiry, and for the personal fields only whether
 * they were present, plus counts for the primary and secondary identifiers. Every property has a
 * getter, a setter and a with-method returning DG1, so a record can be filled by chaining.
 */
package nl.galtatia.logging.data.datagroups;

import nl.galtatia.logging.data.LoggedDate;
import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG1; DG1Impl holds it.
 */
public interface DG1 extends WithDuration<DG1> {
    /**
     * Check digits are held as int, and the interface puts no range on them, so any int value can
     * be stored here.
     */
    int getCheckDigitsDocumentNumber();
    void setCheckDigitsDocumentNumber(int value);
    int getCheckDigitsDOB();
    void setCheckDigitsDOB(int value);
    int getCheckDigitsDOE();
    void setCheckDigitsDOE(int value);
    int getCheckDigitOptionalData();
    void setCheckDigitOptionalData(int value);
    int getCompositeCheckDigit();
    void setCompositeCheckDigit(int value);
    String getDocumentType();
    void setDocumentType(String value);
    LoggedDate getDateOfExpiry();
    void setDateOfExpiry(LoggedDate value);
    String getDocumentCode();
    void setDocumentCode(String value);
    boolean isGenderPresent();
    void setGenderPresent(boolean value);
    String getIssuingStateOrOrganization();
    void setIssuingStateOrOrganization(String value);
    boolean isNationalityPresent();
    void setNationalityPresent(boolean value);
    boolean isOptionalData1Present();
    void setOptionalData1Present(boolean value);
    boolean isOptionalData2Present();
    void setOptionalData2Present(boolean value);
    boolean isPrimaryIdentifierPresent();
    void setPrimaryIdentifierPresent(boolean value);
    /**
     * The identifier counts are kept apart from the presence flags, and nothing here keeps the two
     * consistent, so a count above zero can sit beside a false flag.
     */
    int getPrimaryIdentifierCount();
    void setPrimaryIdentifierCount(int value);
    boolean isSecondaryIdentifierPresent();
    void setSecondaryIdentifierPresent(boolean value);
    int getSecondaryIdentifierCount();
    void setSecondaryIdentifierCount(int value);
    DG1 withCheckDigitsDocumentNumber(int value);
    DG1 withCheckDigitsDOB(int value);
    DG1 withCheckDigitsDOE(int value);
    DG1 withCheckDigitOptionalData(int value);
    DG1 withCompositeCheckDigit(int value);
    DG1 withDocumentType(String value);
    DG1 withDateOfExpiry(LoggedDate value);
    DG1 withDocumentCode(String value);
    DG1 withGenderPresent(boolean value);
    DG1 withIssuingStateOrOrganization(String value);
    DG1 withNationalityPresent(boolean value);
    DG1 withOptionalData1Present(boolean value);
    DG1 withOptionalData2Present(boolean value);
    DG1 withPrimaryIdentifierPresent(boolean value);
    DG1 withPrimaryIdentifierCount(int value);
    DG1 withSecondaryIdentifierPresent(boolean value);
    DG1 withSecondaryIdentifierCount(int value);
    boolean isDateOfBirthPresent();
    void setDateOfBirthPresent(boolean value);
    DG1 withDateOfBirthPresent(boolean value);
}
