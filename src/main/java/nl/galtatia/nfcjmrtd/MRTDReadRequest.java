package nl.galtatia.nfcjmrtd;

import androidx.annotation.Keep;

import app.core.j;

import java.util.Collection;
import java.util.List;

import nl.galtatia.cert.TrustedCertStore;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.MRTDConfiguration;
import nl.galtatia.mrtd.model.ReadIDSession;

import org.jmrtd.AccessKeySpec;

/**
 * All fields are final and set only in the constructor. cscaKeyStoreType is the only argument not
 * passed to j.e, so it may be null.
 */
@Keep
public final class MRTDReadRequest {
    private final ReadIDSession readIDSession;
    private final AccessKeySpec accessKeySpec;
    private final MRTDReadRequestBuilder.AccessControlOption accessControlOption;
    private final MRTDReadRequestBuilder.ExtendedLengthAPDUPreference extendedLengthAPDUPreference;
    private final MRTDConfiguration mrtdConfiguration;
    private final Collection<TrustedCertStore> trustedCertStores;
    private final String cscaKeyStoreType;
    private final boolean allowResumeNFCReading;

    public MRTDReadRequest(ReadIDSession readIDSession, AccessKeySpec accessKeySpec, MRTDReadRequestBuilder.AccessControlOption accessControlOption, MRTDReadRequestBuilder.ExtendedLengthAPDUPreference extendedLengthAPDUPreference, MRTDConfiguration mrtdConfiguration, Collection<? extends TrustedCertStore> trustedCertStores, String cscaKeyStoreType, boolean allowResumeNFCReading) {
        j.e(readIDSession, "readIDSession");
        j.e(accessKeySpec, "accessKeySpec");
        j.e(accessControlOption, "accessControlOption");
        j.e(extendedLengthAPDUPreference, "extendedLengthAPDUPreference");
        j.e(mrtdConfiguration, "mrtdConfiguration");
        j.e(trustedCertStores, "trustedCertStores");
        this.readIDSession = readIDSession;
        this.accessKeySpec = accessKeySpec;
        this.accessControlOption = accessControlOption;
        this.extendedLengthAPDUPreference = extendedLengthAPDUPreference;
        this.mrtdConfiguration = mrtdConfiguration;
        // This widening cast compiles with an unchecked warning. The collection is kept as given
        // and is not copied.
        this.trustedCertStores = (Collection<TrustedCertStore>) trustedCertStores;
        this.cscaKeyStoreType = cscaKeyStoreType;
        this.allowResumeNFCReading = allowResumeNFCReading;
    }

    public final MRTDReadRequestBuilder.AccessControlOption getAccessControlOption$base_nfc_release() {
        return accessControlOption;
    }

    public final AccessKeySpec getAccessKeySpec$base_nfc_release() {
        return accessKeySpec;
    }

    public final boolean getAllowResumeNFCReading$base_nfc_release() {
        return allowResumeNFCReading;
    }

    /**
     * Reads the configuration on every call, so later changes to mrtdConfiguration show up here.
     */
    public final List<Short> getAllowedFIDs$base_nfc_release() {
        return mrtdConfiguration.getAllowedFIDs();
    }

    public final String getCscaKeyStoreType$base_nfc_release() {
        return cscaKeyStoreType;
    }

    public final DocumentType getDocumentType$base_nfc_release() {
        return mrtdConfiguration.getDocumentType();
    }

    public final MRTDReadRequestBuilder.ExtendedLengthAPDUPreference getExtendedLengthAPDUPreference$base_nfc_release() {
        return extendedLengthAPDUPreference;
    }

    /**
     * An unset configuration value is returned as 0 rather than null. For example, with no block
     * size configured this returns 0.
     */
    public final int getExtendedLengthMaxBufferBlockSize$base_nfc_release() {
        Integer extendedLengthMaxBufferBlockSize = this.mrtdConfiguration.getExtendedLengthMaxBufferBlockSize();
        return extendedLengthMaxBufferBlockSize != null ? extendedLengthMaxBufferBlockSize.intValue() : 0;
    }

    /**
     * As with the block size, a missing timeout is returned as 0.
     */
    public final int getNfcMinimalIsoDepTimeout$base_nfc_release() {
        Integer nfcMinimalIsoDepTimeout = this.mrtdConfiguration.getNfcMinimalIsoDepTimeout();
        return nfcMinimalIsoDepTimeout != null ? nfcMinimalIsoDepTimeout.intValue() : 0;
    }

    /**
     * A missing presence check delay is returned as 0.
     */
    public final int getNfcReaderModePresenceCheckDelay$base_nfc_release() {
        Integer nfcReaderModePresenceCheckDelay = this.mrtdConfiguration.getNfcReaderModePresenceCheckDelay();
        return nfcReaderModePresenceCheckDelay != null ? nfcReaderModePresenceCheckDelay.intValue() : 0;
    }

    public final ReadIDSession getReadIDSession$base_nfc_release() {
        return readIDSession;
    }

    public final Collection<TrustedCertStore> getTrustedCertStores$base_nfc_release() {
        return trustedCertStores;
    }

    /**
     * A null flag counts as false, so this feature is on only when the configuration explicitly
     * sets it to true. The same rule applies to the other is* getters.
     */
    public final boolean isAAEnabled$base_nfc_release() {
        Boolean aaEnabled = this.mrtdConfiguration.getAaEnabled();
        return aaEnabled != null ? aaEnabled.booleanValue() : false;
    }

    public final boolean isBACByDefaultEnabled$base_nfc_release() {
        Boolean bacByDefaultEnabled = this.mrtdConfiguration.getBacByDefaultEnabled();
        return bacByDefaultEnabled != null ? bacByDefaultEnabled.booleanValue() : false;
    }

    public final boolean isDSCSEnabled$base_nfc_release() {
        Boolean dscsEnabled = this.mrtdConfiguration.getDscsEnabled();
        return dscsEnabled != null ? dscsEnabled.booleanValue() : false;
    }

    public final boolean isDebugModeEnabled$base_nfc_release() {
        Boolean debugModeEnabled = this.mrtdConfiguration.getDebugModeEnabled();
        return debugModeEnabled != null ? debugModeEnabled.booleanValue() : false;
    }

    public final boolean isEACCAEnabled$base_nfc_release() {
        Boolean eaccaEnabled = this.mrtdConfiguration.getEaccaEnabled();
        return eaccaEnabled != null ? eaccaEnabled.booleanValue() : false;
    }

    public final boolean isExtendedLengthAPDUEnabled$base_nfc_release() {
        Boolean extendedLengthAPDUEnabled = this.mrtdConfiguration.getExtendedLengthAPDUEnabled();
        return extendedLengthAPDUEnabled != null ? extendedLengthAPDUEnabled.booleanValue() : false;
    }

    /**
     * Returns true only when the configuration's paceEnabled value is explicitly true.
     */
    public final boolean isPACEPreferredOverBAC$base_nfc_release() {
        Boolean paceEnabled = this.mrtdConfiguration.getPaceEnabled();
        return paceEnabled != null ? paceEnabled.booleanValue() : false;
    }
}
