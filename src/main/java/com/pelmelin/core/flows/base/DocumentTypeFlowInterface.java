package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;

import java.util.List;

/**
 * A flow in which the user picks one of the allowed document types.
 */
@Keep
public interface DocumentTypeFlowInterface {
    List<DocumentType> getAllowedDocumentTypes();

    void setAllowedDocumentTypes(List<? extends DocumentType> allowedDocumentTypes);

    void setAllowedDocumentTypes(DocumentType... allowedDocumentTypes);

    boolean shouldRequirePersonalNumber();

    void setShouldRequirePersonalNumber(boolean shouldRequirePersonalNumber);
}
