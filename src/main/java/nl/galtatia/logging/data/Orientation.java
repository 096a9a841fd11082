/*
 * Enumerates six physical device orientations plus UNKNOWN: both landscape sides, both portrait
 * directions, and face up or down, with an EnumEntries list.
 */
package nl.galtatia.logging.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum Orientation {
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT,
    PORTRAIT,
    PORTRAIT_UPSIDE_DOWN,
    FACE_UP,
    FACE_DOWN,
    UNKNOWN;

    public static EnumEntries<Orientation> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
