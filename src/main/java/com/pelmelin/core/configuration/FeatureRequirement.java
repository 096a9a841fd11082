package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

@Keep
public enum FeatureRequirement {
    NOT_REQUIRED,
    PREFERRED,
    REQUIRED;

    /**
     * A single list, built from values() when the class loads.
     */
    private static final EnumEntries $ENTRIES = b7.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
