/*
 * Serializable base for access keys that stores the document type passed by each subclass
 * constructor. Subclasses add the key material and any type check.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class NFCAccessKey
implements Serializable {
    public static final int $stable = 0;
    private final DocumentType documentType;

    public NFCAccessKey(DocumentType documentType) {
        this.documentType = documentType;
    }

    public final DocumentType getDocumentType() {
        return this.documentType;
    }
}
