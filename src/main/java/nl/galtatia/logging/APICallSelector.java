/*
 * Enumerates two metadata call selectors and exposes them as a Kotlin EnumEntries list built once
 * from values().
 */
package nl.galtatia.logging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum APICallSelector {
    METADATA_GET_DOCUMENT_INFO,
    METADATA_GET_DEVICE_INFO;

    public static EnumEntries<APICallSelector> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
