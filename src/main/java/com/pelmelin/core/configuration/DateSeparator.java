/*
 * Separator characters for dates. toString returns the bare character, so DOTS.toString() is "."
 * and a constant can be concatenated directly, while name() still returns DOTS.
 */
package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum DateSeparator {
    HYPHENS("-"),
    STROKES("/"),
    DOTS("."),
    SPACES(" ");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String separatorChar;

    private DateSeparator(String separatorChar) {
        this.separatorChar = separatorChar;
    }

    @Override
    public String toString() {
        return this.separatorChar;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
