package com.pelmelin.core.results;

import androidx.annotation.Keep;

/**
 * Whether the device and the document allow reading the chip.
 */
@Keep
public enum NFCChipSupport {
    SUPPORTED,
    UNSUPPORTED,
    NO_CHIP,
    NO_NFC_CHIP,
    NOT_DETECTED,
    DISABLED,
    UNKNOWN
}
