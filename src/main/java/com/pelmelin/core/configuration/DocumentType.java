/*
 * Seven document kinds. CANNFCAccessKey and ICAONFCAccessKey each accept a different subset of
 * them, and getEntries lists them in declaration order.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum DocumentType {
    PASSPORT,
    IDENTITY_CARD_TD1,
    IDENTITY_CARD_TD2,
    IDENTITY_CARD,
    CNIS,
    EU_DRIVING_LICENCE,
    DRIVING_LICENCE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
