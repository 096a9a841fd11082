/*
 * Mutable set of check results, each a nullable Boolean written through its setter, so an unset
 * check reads as null rather than false.
 */
package readid.model;

public final class ValidationFlags {
    /**
     * Values are stored exactly as given; no flag is derived from another.
     */
    private Boolean bsnIsElevenProof;
    private Boolean bsnPresent;
    private Boolean firstNameGBAExists;
    private Boolean firstNameICAOPresent;
    private Boolean genderPresent;
    private Boolean nameGBAPresent;
    private Boolean nationalityPresent;
    private Boolean placeOfBirthPresent;

    /**
     * The only getter; it returns null until setBsnPresent runs, so a caller unboxing it to
     * boolean would throw NullPointerException.
     */
    public final Boolean getBsnPresent() {
        return this.bsnPresent;
    }

    public final void setBsnIsElevenProof(Boolean bool) {
        this.bsnIsElevenProof = bool;
    }

    public final void setBsnPresent(Boolean bool) {
        this.bsnPresent = bool;
    }

    public final void setFirstNameGBAExists(Boolean bool) {
        this.firstNameGBAExists = bool;
    }

    public final void setFirstNameICAOPresent(Boolean bool) {
        this.firstNameICAOPresent = bool;
    }

    public final void setGenderPresent(Boolean bool) {
        this.genderPresent = bool;
    }

    public final void setNameGBAPresent(Boolean bool) {
        this.nameGBAPresent = bool;
    }

    public final void setNationalityPresent(Boolean bool) {
        this.nationalityPresent = bool;
    }

    public final void setPlaceOfBirthPresent(Boolean bool) {
        this.placeOfBirthPresent = bool;
    }
}
