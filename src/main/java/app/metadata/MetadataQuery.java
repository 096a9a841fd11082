package app.metadata;

/**
 * What a document metadata lookup asked for: document code, issuing country, and either the dates
 * (ICAO documents) or the eDL version (driving licences); the other fields are null.
 */
public final class MetadataQuery {
    public final String documentCode;
    public final String issuingCountry;
    public final String dateOfBirth;
    public final String dateOfExpiry;
    public final String edlVersion;

    public MetadataQuery(String documentCode, String issuingCountry, String dateOfBirth, String dateOfExpiry, String edlVersion) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.edlVersion = edlVersion;
    }
}
