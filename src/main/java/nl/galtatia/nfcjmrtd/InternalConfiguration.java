package nl.galtatia.nfcjmrtd;

import androidx.annotation.Keep;

/**
 * Advanced read settings that override what the builder works out: extended length APDUs with their
 * block size, and the minimal IsoDep timeout (0 means not set).
 */
@Keep
public final class InternalConfiguration {
    private final Boolean extendedLengthAPDUEnabled;
    private final Integer extendedLengthMaxBufferBlockSize;
    private final int nfcMinimalIsoDepTimeout;

    public InternalConfiguration(Boolean extendedLengthAPDUEnabled, Integer extendedLengthMaxBufferBlockSize, int nfcMinimalIsoDepTimeout) {
        this.extendedLengthAPDUEnabled = extendedLengthAPDUEnabled;
        this.extendedLengthMaxBufferBlockSize = extendedLengthMaxBufferBlockSize;
        this.nfcMinimalIsoDepTimeout = nfcMinimalIsoDepTimeout;
    }

    public Boolean getExtendedLengthAPDUEnabled() {
        return extendedLengthAPDUEnabled;
    }

    public Integer getExtendedLengthMaxBufferBlockSize() {
        return extendedLengthMaxBufferBlockSize;
    }

    public int getNfcMinimalIsoDepTimeout() {
        return nfcMinimalIsoDepTimeout;
    }
}
