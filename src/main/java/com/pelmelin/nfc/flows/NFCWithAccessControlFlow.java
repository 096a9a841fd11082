/*
 * Flow that obtains the chip's access key from the document itself before reading the chip.
 * Document type rules (allowed types and whether a personal number is required) are not stored
 * here; they are forwarded to an owned DocumentTypeFlow. The manual input mode and the
 * commit-without-chip flag are plain fields, and the chip reading settings come from NFCFlow.
 */
package com.pelmelin.nfc.flows;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.ManualInputMode;
import com.pelmelin.core.flows.base.DocumentTypeFlow;
import com.pelmelin.core.flows.base.NFCWithAccessControlFlowInterface;
import com.pelmelin.nfc.flows.base.NFCFlow;

import java.util.List;

/**
 * Captures the MRZ (or takes it or the CAN by hand) to get the chip's access key, then reads the
 * chip.
 */
@Keep
public final class NFCWithAccessControlFlow extends NFCFlow implements NFCWithAccessControlFlowInterface {
    public static final int $stable = 8;

    /**
     * Each flow creates its own DocumentTypeFlow and passes every document type getter and setter
     * straight through to it, so that object's defaults are this flow's defaults.
     */
    private final DocumentTypeFlow documentTypeFlow = new DocumentTypeFlow();
    /**
     * Stays ManualInputMode.ALL until a caller sets another mode; the setter stores any value,
     * null included.
     */
    private ManualInputMode manualInputMode = ManualInputMode.ALL;
    /**
     * Starts false; only setShouldCommitSessionWithoutNFC changes it.
     */
    private boolean shouldCommitSessionWithoutNFC;

    @Override
    public List<DocumentType> getAllowedDocumentTypes() {
        return documentTypeFlow.getAllowedDocumentTypes();
    }

    @Override
    public void setAllowedDocumentTypes(List<? extends DocumentType> allowedDocumentTypes) {
        documentTypeFlow.setAllowedDocumentTypes(allowedDocumentTypes);
    }

    /**
     * The varargs overload lets callers list types inline; both overloads end in the same
     * DocumentTypeFlow, so the last call of either one wins.
     */
    @Override
    public void setAllowedDocumentTypes(DocumentType... allowedDocumentTypes) {
        documentTypeFlow.setAllowedDocumentTypes(allowedDocumentTypes);
    }

    @Override
    public boolean shouldRequirePersonalNumber() {
        return documentTypeFlow.shouldRequirePersonalNumber();
    }

    @Override
    public void setShouldRequirePersonalNumber(boolean shouldRequirePersonalNumber) {
        documentTypeFlow.setShouldRequirePersonalNumber(shouldRequirePersonalNumber);
    }

    @Override
    public ManualInputMode getManualInputMode() {
        return manualInputMode;
    }

    @Override
    public void setManualInputMode(ManualInputMode manualInputMode) {
        this.manualInputMode = manualInputMode;
    }

    @Override
    public boolean shouldCommitSessionWithoutNFC() {
        return shouldCommitSessionWithoutNFC;
    }

    @Override
    public void setShouldCommitSessionWithoutNFC(boolean shouldCommitSessionWithoutNFC) {
        this.shouldCommitSessionWithoutNFC = shouldCommitSessionWithoutNFC;
    }
}
