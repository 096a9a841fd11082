package com.pelmelin.core.events;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.InternalDocumentType;

import app.core.j;

@Keep
public final class DocumentSelectionClicked extends ReadIDEvent {
    public static final int $stable = 8;

    /**
     * Only the string form of the document type is stored, so getDocumentType returns that string,
     * not the enum.
     */
    public DocumentSelectionClicked(InternalDocumentType internalDocumentType) {
        super("document_selection_clicked");
        j.e(internalDocumentType, "internalDocumentType");
        addAttribute("document_type", internalDocumentTypeToString(internalDocumentType));
    }

    /**
     * Always present for instances built here, since the constructor always adds this attribute.
     */
    public final String getDocumentType() {
        String attribute = getAttribute("document_type");
        j.b(attribute);
        return attribute;
    }
}
