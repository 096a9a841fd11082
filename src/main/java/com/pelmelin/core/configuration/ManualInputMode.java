package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

@Keep
public enum ManualInputMode {
    NONE,
    MRZ_ONLY,
    CAN_ONLY,
    ALL;

    /**
     * Built from values() a single time, when the enum loads.
     */
    private static final EnumEntries $ENTRIES = b7.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
