/*
 * Enumerates three image kinds, FRONT, BACK and CUSTOM, with a Kotlin EnumEntries list built once
 * from values().
 */
package nl.galtatia.logging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum ImageType {
    FRONT,
    BACK,
    CUSTOM;

    public static EnumEntries<ImageType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
