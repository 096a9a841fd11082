/*
 * Names the five MRZ document kinds; @Keep keeps them through code shrinking.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

@Keep
public enum MRZDocumentType {
    PASSPORT, ID_CARD, VISA, DRIVERS_LICENSE, VEHICLE_REGISTRATION
}
