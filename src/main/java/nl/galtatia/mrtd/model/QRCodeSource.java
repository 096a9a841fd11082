package nl.galtatia.mrtd.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * The QR code source.
 */
public enum QRCodeSource {
    /**
     * SDK QR code source.
     */
    SDK,
    /**
     * Server QR code source.
     */
    SERVER;

    /**
     * Built once from values() when the class loads. Every call returns this same object.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
