/*
 * Holds the four manual-input strings exactly as passed; the constructor neither checks nor trims
 * them, and the fields cannot be reassigned afterwards.
 */
package app.capture;

/**
 * The manual input fields as last typed.
 */
public final class MrzInput {

    public final String mrz;
    public final String documentNumber;
    public final String dateOfBirth;
    public final String dateOfExpiry;

    public MrzInput(String mrz, String documentNumber, String dateOfBirth, String dateOfExpiry) {
        this.mrz = mrz;
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
    }
}
