/*
 * Mutable record of a read document's details, filled one field at a time through setters. Every
 * field is a boxed or reference type, so anything never set stays null.
 */
package readid.model;

public final class DocumentData {
    /**
     * Booleans ending in Exists can be true, false, or still null if never set.
     */
    private Boolean birthPlaceExists;
    private String chipIdentifier;
    private String countryCode;
    /**
     * Both dates are stored as the Long values given; no unit or range is checked here.
     */
    private Long dateOfExpiry;
    private Long dateOfIssue;
    private Boolean documentNumberExists;
    private Boolean givenNamesExists;
    private String issuer;
    private Boolean lastNameExists;
    private Integer yearOfBirth;

    public final void setBirthPlaceExists(Boolean bool) {
        this.birthPlaceExists = bool;
    }

    public final void setChipIdentifier(String str) {
        this.chipIdentifier = str;
    }

    public final void setCountryCode(String str) {
        this.countryCode = str;
    }

    public final void setDateOfExpiry(Long l) {
        this.dateOfExpiry = l;
    }

    public final void setDateOfIssue(Long l) {
        this.dateOfIssue = l;
    }

    public final void setDocumentNumberExists(Boolean bool) {
        this.documentNumberExists = bool;
    }

    public final void setGivenNamesExists(Boolean bool) {
        this.givenNamesExists = bool;
    }

    public final void setIssuer(String str) {
        this.issuer = str;
    }

    public final void setLastNameExists(Boolean bool) {
        this.lastNameExists = bool;
    }

    public final void setYearOfBirth(Integer num) {
        this.yearOfBirth = num;
    }
}
