package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

/**
 * How many MRZ results are needed (older SDK version, MRZConfiguration/NFCConfiguration).
 */
@Keep
public enum MRZResultMode {
    ALL
}
