package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.ManualInputMode;

/**
 * A flow that gets the chip's access key from the captured MRZ or CAN, or from manual input.
 */
@Keep
public interface NFCWithAccessControlFlowInterface extends NFCWithVIZFlowInterface, DocumentTypeFlowInterface {
    ManualInputMode getManualInputMode();

    void setManualInputMode(ManualInputMode manualInputMode);
}
