package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

/**
 * How thoroughly the OCR reads the MRZ (older SDK version, MRZConfiguration/NFCConfiguration).
 */
@Keep
public enum Diligence {
    LOW,
    MEDIUM
}
