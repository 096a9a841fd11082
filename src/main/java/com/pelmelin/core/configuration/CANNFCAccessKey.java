/*
 * An access key holding a CAN string for one document type. The constructor accepts only PASSPORT,
 * the TD1 and TD2 identity cards, and EU_DRIVING_LICENCE.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class CANNFCAccessKey
extends NFCAccessKey
implements Serializable {
    public static final int $stable = 0;
    private final String can;

    public CANNFCAccessKey(String can, DocumentType documentType) {
        super(documentType);
        this.can = can;
        // Any other type throws IllegalArgumentException naming it, so a rejected key never
        // escapes the constructor. A null type fails with NullPointerException at equals.
        if (documentType != DocumentType.PASSPORT && documentType != DocumentType.IDENTITY_CARD_TD1 && documentType != DocumentType.IDENTITY_CARD_TD2 && !documentType.equals(DocumentType.EU_DRIVING_LICENCE)) {
            StringBuilder message = new StringBuilder();
            message.append("Not allowed document type: ");
            message.append(documentType);
            throw new IllegalArgumentException(message.toString().toString());
        }
    }

    public final String getCAN() {
        return this.can;
    }
}
