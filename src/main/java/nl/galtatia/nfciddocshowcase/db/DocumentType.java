package nl.galtatia.nfciddocshowcase.db;

/**
 * To indicate which document type the stored key relates to.
 *
 * @see BACKey
 */
public enum DocumentType {
    /**
     * ACListStorageHelper persists these names as strings, so renaming a constant stops stored
     * entries from loading.
     */
    PASSPORT, ID_CARD, DRIVERS_LICENCE
}
