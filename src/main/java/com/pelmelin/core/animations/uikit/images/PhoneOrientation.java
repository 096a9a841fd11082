package com.pelmelin.core.animations.uikit.images;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

/**
 * PortraitPhone switches on this type with a branch for each entry.
 */
@Keep
public enum PhoneOrientation {
    PORTRAIT,
    LANDSCAPE;

    private static final EnumEntries $ENTRIES = b7.a(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
