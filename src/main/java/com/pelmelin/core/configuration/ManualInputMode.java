/*
 * Four manual-entry options, NONE, MRZ_ONLY, CAN_ONLY and ALL, which getEntries returns in
 * declaration order.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum ManualInputMode {
    NONE,
    MRZ_ONLY,
    CAN_ONLY,
    ALL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
