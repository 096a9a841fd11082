/*
 * Chip reading flow for a caller that already holds the access key. The key and the optional
 * document info are fixed when the flow is built and are handed back unchanged by their getters,
 * next to the chip reading settings inherited from NFCFlow. Only the chip support dialog flag can
 * change afterwards, and it starts false.
 */
package com.pelmelin.nfc.flows;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.NFCAccessKey;
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface;
import com.pelmelin.nfc.flows.base.NFCFlow;

/**
 * Reads the chip with an access key the app already has (for example from an earlier VIZ flow).
 */
@Keep
public final class NFCOnlyFlow extends NFCFlow implements NFCOnlyFlowInterface {
    public static final int $stable = 8;

    private final NFCAccessKey nfcAccessKey;
    private final DocumentInfo documentInfo;
    /**
     * Defaults to false until setPreventChipSupportDialog is called; the getter returns whatever
     * was last set.
     */
    private boolean preventChipSupportDialog;

    public NFCOnlyFlow(NFCAccessKey nfcAccessKey, DocumentInfo documentInfo) {
        this.nfcAccessKey = nfcAccessKey;
        this.documentInfo = documentInfo;
    }

    public NFCOnlyFlow(NFCAccessKey nfcAccessKey) {
        // Leaves the document info null, so getDocumentInfo returns null for flows built with only
        // a key.
        this(nfcAccessKey, null);
    }

    @Override
    public NFCAccessKey getNFCAccessKey() {
        return nfcAccessKey;
    }

    @Override
    public DocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    @Override
    public boolean getPreventChipSupportDialog() {
        return preventChipSupportDialog;
    }

    public void setPreventChipSupportDialog(boolean preventChipSupportDialog) {
        this.preventChipSupportDialog = preventChipSupportDialog;
    }
}
