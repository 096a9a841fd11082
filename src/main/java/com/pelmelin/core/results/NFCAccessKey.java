/*
 * Base for NFC access keys that holds the document type, which a subclass such as ICAONFCAccessKey
 * sets in its constructor.
 */
package com.pelmelin.core.results;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;

import java.io.Serializable;

@Keep
public abstract class NFCAccessKey implements Serializable {

    protected DocumentType documentType;

    public DocumentType getDocumentType() {
        return documentType;
    }
}
