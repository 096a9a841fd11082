/*
 * Enumerates ten NFC tag technology kinds plus UNKNOWN, with a Kotlin EnumEntries list built once
 * from values(); unlike its sibling enums it carries no @Keep.
 */
package nl.galtatia.logging.data;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ChipType {
    NFC_A,
    NFC_B,
    NFC_F,
    NFC_V,
    ISO_DEP,
    NDEF,
    MIFARE_CLASSIC,
    MIFARE_ULTRA_LIGHT,
    NFC_BARCODE,
    NDEF_FORMATABLE,
    UNKNOWN;

    public static EnumEntries<ChipType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
