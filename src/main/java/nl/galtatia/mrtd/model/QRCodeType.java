package nl.galtatia.mrtd.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * The QR code type.
 */
public enum QRCodeType {
    /**
     * Dutch BSN QR code type.
     */
    DUTCH_BSN,
    /**
     * Unknown QR code type.
     */
    UNKNOWN;

    /**
     * Built once from values() when the class loads. Every call returns this same object.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
