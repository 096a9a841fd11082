/*
 * Three data modes, NONE, SIMPLE and ALL; NFCResultScreenConfiguration starts out with SIMPLE.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum NFCResultDataMode {
    NONE,
    SIMPLE,
    ALL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
