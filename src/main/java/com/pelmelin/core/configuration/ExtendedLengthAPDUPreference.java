/*
 * Two-valued setting, AUTO or DISABLED, for extended-length APDU use, with its entries listed by
 * getEntries.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum ExtendedLengthAPDUPreference {
    AUTO,
    DISABLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
