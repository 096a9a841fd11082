/*
 * Holds which document types the user may choose and whether a personal number is required; a flow
 * that offers a choice of document forwards these calls to it.
 */
package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The document-type part of a flow; flows that let the user choose a document hold one and
 * forward to it.
 */
@Keep
public final class DocumentTypeFlow implements DocumentTypeFlowInterface {
    public static final int $stable = 8;

    /**
     * Defaults to every DocumentType.
     */
    private List<? extends DocumentType> allowedDocumentTypes = Arrays.asList(DocumentType.values());
    private boolean shouldRequirePersonalNumber;

    @Override
    public List<DocumentType> getAllowedDocumentTypes() {
        // The wrapper is read-only but not a copy, so later changes to the list the caller passed
        // in still show; a null list set earlier makes this throw NullPointerException.
        return Collections.unmodifiableList(allowedDocumentTypes);
    }

    @Override
    public void setAllowedDocumentTypes(List<? extends DocumentType> allowedDocumentTypes) {
        this.allowedDocumentTypes = allowedDocumentTypes;
    }

    @Override
    public void setAllowedDocumentTypes(DocumentType... allowedDocumentTypes) {
        setAllowedDocumentTypes(Arrays.asList(allowedDocumentTypes));
    }

    @Override
    public boolean shouldRequirePersonalNumber() {
        return shouldRequirePersonalNumber;
    }

    @Override
    public void setShouldRequirePersonalNumber(boolean shouldRequirePersonalNumber) {
        this.shouldRequirePersonalNumber = shouldRequirePersonalNumber;
    }
}
