/*
 * Enumerates four NFC reader phases in declared order, access control, LDS buffering, verification
 * and document, with an EnumEntries list built once from values().
 */
package nl.galtatia.logging;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

@Keep
public enum NFCReaderPhase {
    ACCESS_CONTROL,
    LDS_BUFFERING,
    VERIFICATION,
    DOCUMENT;

    public static EnumEntries<NFCReaderPhase> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
