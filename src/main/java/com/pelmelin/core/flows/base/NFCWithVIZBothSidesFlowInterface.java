package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

/**
 * A flow that captures both VIZ sides and reads the chip.
 */
@Keep
public interface NFCWithVIZBothSidesFlowInterface extends NFCWithVIZFlowInterface {
}
