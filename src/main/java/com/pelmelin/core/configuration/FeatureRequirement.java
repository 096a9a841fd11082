/*
 * Three levels, NOT_REQUIRED, PREFERRED and REQUIRED, kept in that ordinal order and listed by
 * getEntries.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum FeatureRequirement {
    NOT_REQUIRED,
    PREFERRED,
    REQUIRED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
