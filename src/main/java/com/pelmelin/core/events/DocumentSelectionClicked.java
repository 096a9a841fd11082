/*
 * An event named document_selection_clicked that records the chosen document type as the string
 * attribute document_type, converted by internalDocumentTypeToString.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.InternalDocumentType;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DocumentSelectionClicked extends ReadIDEvent {
    public static final int $stable = 8;

    public DocumentSelectionClicked(InternalDocumentType internalDocumentType) {
        super("document_selection_clicked");
        Intrinsics.checkNotNullParameter(internalDocumentType, "internalDocumentType");
        addAttribute("document_type", internalDocumentTypeToString(internalDocumentType));
    }

    public final String getDocumentType() {
        String attribute = getAttribute("document_type");
        // The only constructor always adds document_type, so this non-null check holds for
        // instances built here.
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }
}
