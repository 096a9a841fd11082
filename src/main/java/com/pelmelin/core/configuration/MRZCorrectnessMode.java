package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

/**
 * Which MRZ fields must be read (older SDK version, MRZConfiguration/NFCConfiguration).
 */
@Keep
public enum MRZCorrectnessMode {
    ALL
}
