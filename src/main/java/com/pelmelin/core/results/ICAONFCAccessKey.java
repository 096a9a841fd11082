/*
 * Holds the three values of an ICAO access key: document number, date of birth and date of expiry.
 * It accepts them only for a passport or identity card, and the strings are stored without any
 * format check. The document type sits in the inherited NFCAccessKey field, and the class is
 * Serializable so it can be put in a Bundle or Intent.
 */
package com.pelmelin.core.results;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;

import java.io.Serializable;

@Keep
public class ICAONFCAccessKey extends NFCAccessKey implements Serializable {

    /**
     * Stored exactly as given; null and empty values are not rejected.
     */
    private String documentNumber;
    private String dateOfBirth;
    private String dateOfExpiry;

    public ICAONFCAccessKey(String documentNumber, String dateOfBirth, String dateOfExpiry, DocumentType documentType) {
        // Only PASSPORT and IDENTITY_CARD are accepted. Any other type, null included, throws before a
        // field is set.
        if (documentType != DocumentType.PASSPORT && documentType != DocumentType.IDENTITY_CARD) {
            throw new IllegalArgumentException("Not allowed document type: " + documentType);
        }
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.documentType = documentType;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }
}
