package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

/**
 * The access control protocol used on the chip (older SDK version, MRZConfiguration/NFCConfiguration).
 */
@Keep
public enum AccessControlType {
    AUTO
}
