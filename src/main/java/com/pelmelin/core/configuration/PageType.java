/*
 * Fifteen page kinds: front and back of the passport data page, of each identity card type, of
 * CNIS and of the driving licence; the front of the EU driving licence; and two machine-readable
 * visa types.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum PageType {
    PASSPORT_DATA_PAGE_FRONT,
    PASSPORT_DATA_PAGE_BACK,
    IDENTITY_CARD_TD1_FRONT,
    IDENTITY_CARD_TD1_BACK,
    IDENTITY_CARD_TD2_FRONT,
    IDENTITY_CARD_TD2_BACK,
    IDENTITY_CARD_FRONT,
    IDENTITY_CARD_BACK,
    CNIS_FRONT,
    CNIS_BACK,
    EU_DRIVING_LICENCE_FRONT,
    DRIVING_LICENCE_FRONT,
    DRIVING_LICENCE_BACK,
    MACHINE_READABLE_VISA_TYPE_A,
    MACHINE_READABLE_VISA_TYPE_B;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
