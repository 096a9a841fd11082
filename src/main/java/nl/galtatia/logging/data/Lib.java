/*
 * Describes the library-side facts kept in a log entry: configuration strings, version strings for
 * the library and its OCR and NFC parts, a country code, and flags saying whether the chip was
 * read and whether OCR, PACE, stored credentials or QR were used.
 */
package nl.galtatia.logging.data;

/**
 * What is logged of Lib; LibImpl holds it.
 */
public interface Lib extends TimeStamped<Lib> {
    String getLibConfig();
    void setLibConfig(String value);
    String getLibraryVersion();
    void setLibraryVersion(String value);
    String getNFCConfig();
    void setNFCConfig(String value);
    String getOCRConfig();
    void setOCRConfig(String value);
    boolean isChipRead();
    void setChipRead(boolean value);
    boolean isOCRUsed();
    void setOCRUsed(boolean value);
    boolean isPACEUsed();
    void setPACEUsed(boolean value);
    boolean isStoredCred();
    void setStoredCred(boolean value);
    String getMCCCountryCode();
    void setMCCCountryCode(String value);
    /**
     * Each with-method takes the same value as its setter and returns a Lib, so several values can
     * be set in one chained expression.
     */
    Lib withLibConfig(String value);
    Lib withLibraryVersion(String value);
    Lib withNFCConfig(String value);
    Lib withOCRConfig(String value);
    Lib withChipRead(boolean value);
    Lib withOCRUsed(boolean value);
    Lib withPACEUsed(boolean value);
    Lib withStoredCred(boolean value);
    Lib withMCCCountryCode(String value);
    String getOCRVersion();
    void setOCRVersion(String value);
    Lib withOCRVersion(String value);
    String getNFCVersion();
    void setNFCVersion(String value);
    Lib withNFCVersion(String value);
    boolean isQRUsed();
    void setQRUsed(boolean value);
    Lib withQRUsed(boolean value);
}
