package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

/**
 * Enum representing document types with NFC chip in them and supported by ReadID.
 */

@Keep
public enum NFCDocumentType {
    /**
     * Only three types here; VISA and VEHICLE_REGISTRATION have no chip entry.
     */
    PASSPORT, ID_CARD, DRIVERS_LICENSE
}
