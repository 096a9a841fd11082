/*
 * Lists the two phone orientations; PortraitPhone switches on this value to pick which axis the
 * punch-hole oval is centred on.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum PhoneOrientation {
    PORTRAIT,
    LANDSCAPE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
