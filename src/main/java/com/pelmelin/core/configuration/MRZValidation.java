package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

@Keep
public enum MRZValidation {
    NONE,
    ACCESS_CONTROL,
    FULL;

    /**
     * Created once from values(); getEntries returns the same instance each time.
     */
    private static final EnumEntries $ENTRIES = b7.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
