package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

/**
 * How much of the chip result is shown (older SDK version, MRZConfiguration/NFCConfiguration).
 */
@Keep
public enum NFCResultMode {
    SIMPLE
}
