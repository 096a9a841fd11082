package app.verification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.ArraySizer;
import nl.galtatia.mrtd.readermodel.DocumentType;

/**
 * Configuration options when reading a document.
 */
public final class ReadingOptions implements Serializable {

    /**
     * The type of document to read.
     */
    public DocumentType documentType;

    /**
     * The file identifiers the read may open (null: all).
     */
    public ArrayList<Short> dataGroups;

    /**
     * This flag specifies whether BAC may be used.
     */
    public boolean caSupported;

    /**
     * This flag specifies whether BAC runs without first probing EF.COM.
     */
    public boolean taSupported;

    /**
     * This flag specifies whether PACE is tried first.
     */
    public boolean paceSupported;

    /**
     * This flag specifies whether PACE may be tried after BAC (fallback).
     */
    public boolean eacSupported;

    /**
     * True if authenticating the document using Active Authentication should be attempted.
     */
    public boolean chipAuthenticated;

    /**
     * True if authenticating the document using EAC Chip Authentication should be attempted.
     */
    public boolean activeAuthenticated;

    /**
     * True to skip Active Authentication with RSA keys too long for short APDUs.
     */
    public final boolean ignoreErrors;

    /**
     * Chip Authentication cipher preference (1 DESede, 2 AES first). Default value is 2.
     */
    public final int maxRetries;

    /**
     * Chip Authentication key agreement preference (1 ECDH, 2 DH first). Default value is 1.
     */
    public final int retryDelay;

    /**
     * PACE key agreement preference (1 ECDH, 2 DH first). Default value is 1.
     */
    public final int paddingSize;

    /**
     * PACE mapping preference (1 to 6). Default value is 5.
     */
    public final int keyLength;

    /**
     * The Active Authentication challenge to send (null: a random one).
     */
    public transient byte[] rawData;
    /**
     * fileLength (maximum response length) and fileOffset (READ BINARY block size) are stored as
     * given, with no range checks.
     */
    public int fileLength;
    public int fileOffset;

    /**
     * The version of the ReadingOptions.
     */
    public final int version;

    /**
     * This flag specifies whether only explicitly set options should be used instead of using hidden defaults and fixes.
     */
    public final boolean strict;

    /**
     * Constructs a ReadingOptions instance using the values from another ReadingOptions object.
     *
     * @param options The other object to copy the values from.
     */
    public ReadingOptions(ReadingOptions options) {
        // Goes through the main constructor, so defaults are applied again and dataGroups and
        // rawData are copied again.
        this(options.documentType, options.dataGroups, options.caSupported, options.taSupported, options.paceSupported, options.eacSupported, options.chipAuthenticated, options.activeAuthenticated, options.ignoreErrors, options.maxRetries, options.retryDelay, options.paddingSize, options.keyLength, options.rawData, options.fileLength, options.fileOffset, options.version, options.strict);
    }

    /**
     * Only data groups, document type, the CA, AA and PACE flags, padding size and key length
     * count. Retries, rawData, version and strict do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            ReadingOptions other = (ReadingOptions) o;
            if ((dataGroups == null ? other.dataGroups == null : dataGroups.equals(other.dataGroups))
                    && documentType == other.documentType
                    && chipAuthenticated == other.chipAuthenticated
                    && caSupported == other.caSupported
                    && activeAuthenticated == other.activeAuthenticated
                    && paceSupported == other.paceSupported
                    && paddingSize == other.paddingSize
                    && keyLength == other.keyLength) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the Boolean.hashCode values of true and false. Any field added to
        // equals must be added here too, to keep equal objects hashing alike.
        int result = (((dataGroups == null ? 0 : dataGroups.hashCode()) + 31) * 31 + 1237) * 31;
        result = ((((((result + (documentType == null ? 0 : documentType.hashCode())) * 31 + (chipAuthenticated ? 1231 : 1237)) * 31
                + (caSupported ? 1231 : 1237)) * 31 + (activeAuthenticated ? 1231 : 1237)) * 31 + 1237) * 31
                + (paceSupported ? 1231 : 1237)) * 31;
        // A zero padding size or key length contributes 0 instead of a computed hash.
        result = (result + (paddingSize == 0 ? 0 : ArraySizer.hashValue(paddingSize))) * 31;
        return (result + (keyLength != 0 ? ArraySizer.hashValue(keyLength) : 0)) * 31 + 1237;
    }

    public ReadingOptions(DocumentType documentType, List<Short> dataGroups, boolean caSupported, boolean taSupported, boolean paceSupported, boolean eacSupported, boolean chipAuthenticated, boolean activeAuthenticated, boolean ignoreErrors, int maxRetries, int retryDelay, int paddingSize, int keyLength, byte[] rawData, int fileLength, int fileOffset, int version, boolean strict) {
        this.documentType = documentType;
        // The list is copied, so later changes to the caller's list do not show here. A null list
        // stays null.
        this.dataGroups = dataGroups != null ? new ArrayList<>(dataGroups) : null;
        this.caSupported = caSupported;
        this.taSupported = taSupported;
        this.paceSupported = paceSupported;
        this.eacSupported = eacSupported;
        this.chipAuthenticated = chipAuthenticated;
        this.activeAuthenticated = activeAuthenticated;
        this.ignoreErrors = ignoreErrors;
        // 0 means not set and selects the default, so a stored value is never 0; for example
        // maxRetries 0 becomes 2. Negative values are kept as given.
        this.maxRetries = maxRetries != 0 ? maxRetries : 2;
        this.retryDelay = retryDelay != 0 ? retryDelay : 1;
        this.paddingSize = paddingSize != 0 ? paddingSize : 1;
        this.keyLength = keyLength != 0 ? keyLength : 5;

        // rawData is transient, so it is not serialized and reads back as null after
        // deserialization.
        if (rawData == null) {
            this.rawData = null;
        } else {
            // Avoid keeping alias.
            this.rawData = new byte[rawData.length];
            System.arraycopy(rawData, 0, this.rawData, 0, rawData.length);
        }

        this.fileLength = fileLength;
        this.fileOffset = fileOffset;
        this.version = version;
        this.strict = strict;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public boolean isChipAuthenticated() {
        return chipAuthenticated;
    }

    public boolean isActiveAuthenticated() {
        return activeAuthenticated;
    }

    public boolean getIgnoreErrors() {
        return ignoreErrors;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryDelay() {
        return retryDelay;
    }
}
