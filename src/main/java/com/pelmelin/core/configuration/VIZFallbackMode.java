/*
 * Two fallback policies, ALWAYS_SCAN_BOTH_SIDES or AUTO, exposed in declaration order through
 * getEntries.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum VIZFallbackMode {
    ALWAYS_SCAN_BOTH_SIDES,
    AUTO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
