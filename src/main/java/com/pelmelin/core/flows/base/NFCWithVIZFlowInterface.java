package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

/**
 * A flow that captures the VIZ first and then reads the chip.
 */
@Keep
public interface NFCWithVIZFlowInterface extends NFCFlowInterface, VIZFlowInterface {
    boolean shouldCommitSessionWithoutNFC();

    void setShouldCommitSessionWithoutNFC(boolean shouldCommitSessionWithoutNFC);
}
