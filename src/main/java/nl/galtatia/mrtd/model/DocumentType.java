package nl.galtatia.mrtd.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * The document type.
 */
public enum DocumentType {
    /**
     * ICAO MRTD document type.
     */
    ICAO_MRTD,
    /**
     * EU EDL document type.
     */
    EU_EDL;

    /**
     * Built once from values() when the class loads. Every call returns this same object.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
