/*
 * Three validation levels, NONE, ACCESS_CONTROL and FULL, kept in that order and exposed through
 * getEntries.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum MRZValidation {
    NONE,
    ACCESS_CONTROL,
    FULL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
