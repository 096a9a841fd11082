package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

/**
 * A VIZ-only flow that captures both sides of the chosen document.
 */
@Keep
public interface VIZOnlyBothSidesFlowInterface extends VIZFlowInterface, DocumentTypeFlowInterface {
}
