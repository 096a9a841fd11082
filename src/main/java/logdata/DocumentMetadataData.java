/*
 * Gathers the document metadata of a log message in three groups, each written by one setter that
 * overwrites all of its fields. The groups are the database that answered with its timestamp, the
 * query sent to it, and the chip information it returned. Fields of a group that was never set
 * stay null.
 */
package logdata;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.model.AccessControlLimitation;
import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.NFCChipSupport;
import nl.galtatia.mrtd.model.NFCReadLocation;

/**
 * The document metadata part of a log message: which database answered, what was asked and what it
 * knows of the document's chip.
 */
@Keep
public final class DocumentMetadataData {
    private DocumentMetadata.Source source;
    /**
     * Boxed, so it stays null until setDatabase runs. setDatabase takes a primitive long, so once
     * that call has run the field is never null.
     */
    private Long databaseTimestamp;
    private String documentCode;
    private String issuingCountry;
    private String dateOfExpiry;
    private String edlVersion;
    private NFCChipSupport chipSupport;
    private NFCReadLocation readLocation;
    private AccessControlLimitation accessControlLimitation;
    private String accessControlSupportBits;
    private Boolean extendedLengthAPDUFallbackSupported;
    private Long firstIssuedDate;
    private Long validDate;

    public final void setDatabase(DocumentMetadata.Source source, long databaseTimestamp) {
        this.source = source;
        this.databaseTimestamp = databaseTimestamp;
    }

    public final void setQuery(String documentCode, String issuingCountry, String dateOfExpiry, String edlVersion) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.dateOfExpiry = dateOfExpiry;
        this.edlVersion = edlVersion;
    }

    /**
     * Every parameter is a reference type, so a lookup that knows only part of the chip
     * information can pass null for the rest.
     */
    public final void setInfo(NFCChipSupport chipSupport, NFCReadLocation readLocation, AccessControlLimitation accessControlLimitation, String accessControlSupportBits, Boolean extendedLengthAPDUFallbackSupported, Long firstIssuedDate, Long validDate) {
        this.chipSupport = chipSupport;
        this.readLocation = readLocation;
        this.accessControlLimitation = accessControlLimitation;
        this.accessControlSupportBits = accessControlSupportBits;
        this.extendedLengthAPDUFallbackSupported = extendedLengthAPDUFallbackSupported;
        this.firstIssuedDate = firstIssuedDate;
        this.validDate = validDate;
    }
}
