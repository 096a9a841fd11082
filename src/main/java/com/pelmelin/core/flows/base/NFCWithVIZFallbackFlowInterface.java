package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.VIZFallbackMode;

/**
 * A flow that falls back to the VIZ when the chip can't be read.
 */
@Keep
public interface NFCWithVIZFallbackFlowInterface extends NFCWithVIZFlowInterface {
    VIZFallbackMode getVizFallbackMode();

    void setVizFallbackMode(VIZFallbackMode vizFallbackMode);
}
