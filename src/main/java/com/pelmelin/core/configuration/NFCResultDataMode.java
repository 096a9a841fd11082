package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

@Keep
public enum NFCResultDataMode {
    NONE,
    SIMPLE,
    ALL;

    /**
     * NFCResultScreenConfiguration starts with SIMPLE when no mode has been set.
     */
    private static final EnumEntries $ENTRIES = b7.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
