/*
 * Immutable, serializable summary of a document with two shapes. The four-argument constructor
 * sets the birth and expiry dates and leaves the EDL version null. The three-argument constructor
 * sets the EDL version and leaves both dates null. Both set the document code and issuing country.
 * Getters return fields as stored, so callers must expect null for whichever group their
 * constructor left out.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class DocumentInfo
implements Serializable {
    public static final int $stable = 0;
    private final String dateOfBirth;
    private final String dateOfExpiry;
    private final String documentCode;
    private final String edlVersion;
    private final String issuingCountry;

    public DocumentInfo(String documentCode, String issuingCountry, String dateOfBirth, String dateOfExpiry) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.edlVersion = null;
    }

    public DocumentInfo(String documentCode, String issuingCountry, String edlVersion) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.dateOfBirth = null;
        this.dateOfExpiry = null;
        this.edlVersion = edlVersion;
    }

    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final String getDateOfExpiry() {
        return this.dateOfExpiry;
    }

    public final String getDocumentCode() {
        return this.documentCode;
    }

    public final String getEDLVersion() {
        return this.edlVersion;
    }

    public final String getIssuingCountry() {
        return this.issuingCountry;
    }
}
