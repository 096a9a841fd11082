package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

@Keep
public enum ExtendedLengthAPDUPreference {
    AUTO,
    DISABLED;

    /**
     * Created once from values(); getEntries hands out this shared list.
     */
    private static final EnumEntries $ENTRIES = b7.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
