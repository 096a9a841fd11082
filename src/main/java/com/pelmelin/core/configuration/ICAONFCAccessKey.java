/*
 * Access key built from a document number, date of birth and date of expiry. The constructor
 * restricts its document type to PASSPORT, IDENTITY_CARD_TD1, IDENTITY_CARD_TD2 or IDENTITY_CARD;
 * any other type throws IllegalArgumentException with the type in the message.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ICAONFCAccessKey
extends NFCAccessKey
implements Serializable {
    public static final int $stable = 0;
    private final String dateOfBirth;
    private final String dateOfExpiry;
    private final String documentNumber;

    public ICAONFCAccessKey(String documentNumber, String dateOfBirth, String dateOfExpiry, DocumentType documentType) {
        super(documentType);
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        // Unlike CANNFCAccessKey, this rejects EU_DRIVING_LICENCE and accepts IDENTITY_CARD. The
        // fields are assigned before the check, but a rejected key is never returned. A null type
        // fails with NullPointerException at equals.
        if (documentType != DocumentType.PASSPORT && documentType != DocumentType.IDENTITY_CARD_TD1 && documentType != DocumentType.IDENTITY_CARD_TD2 && !documentType.equals(DocumentType.IDENTITY_CARD)) {
            StringBuilder message = new StringBuilder();
            message.append("Not allowed document type: ");
            message.append(documentType);
            throw new IllegalArgumentException(message.toString().toString());
        }
    }

    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final String getDateOfExpiry() {
        return this.dateOfExpiry;
    }

    public final String getDocumentNumber() {
        return this.documentNumber;
    }
}
