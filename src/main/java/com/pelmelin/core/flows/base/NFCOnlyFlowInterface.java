package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.NFCAccessKey;

/**
 * A flow that only reads the chip, with an access key the app already has.
 */
@Keep
public interface NFCOnlyFlowInterface extends NFCFlowInterface {
    NFCAccessKey getNFCAccessKey();

    DocumentInfo getDocumentInfo();

    boolean getPreventChipSupportDialog();
}
