/*
 * Enumerates the two passport cover orientations, each holding the rotation in degrees that
 * PassportCoverPage applies: 0 for PORTRAIT and 90 for LANDSCAPE.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum PassportOrientation {
    PORTRAIT(0.0f),
    LANDSCAPE(90.0f);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final float rotationDegrees;

    PassportOrientation(float f) {
        this.rotationDegrees = f;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final float getRotationDegrees() {
        return this.rotationDegrees;
    }
}
