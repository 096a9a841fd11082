/*
 * Holds, in final fields, everything one document read needs: the session, access key, access
 * control option, extended-length APDU preference, trusted certificate stores, CSCA key store
 * type, a resume flag and an MRTDConfiguration. Its settings getters ask that configuration on
 * every call. They turn a null Integer into 0 and a null Boolean into false, while the allowed
 * FIDs and the document type pass through with no default.
 */
package nl.galtatia.nfcjmrtd;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import nl.galtatia.cert.TrustedCertStore;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.MRTDConfiguration;
import nl.galtatia.mrtd.model.ReadIDSession;

import org.jmrtd.AccessKeySpec;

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

    /**
     * Six reference arguments are null-checked and rejected; cscaKeyStoreType is not checked and
     * may be stored as null.
     */
    public MRTDReadRequest(ReadIDSession readIDSession, AccessKeySpec accessKeySpec, MRTDReadRequestBuilder.AccessControlOption accessControlOption, MRTDReadRequestBuilder.ExtendedLengthAPDUPreference extendedLengthAPDUPreference, MRTDConfiguration mrtdConfiguration, Collection<? extends TrustedCertStore> trustedCertStores, String cscaKeyStoreType, boolean allowResumeNFCReading) {
        Intrinsics.checkNotNullParameter(readIDSession, "readIDSession");
        Intrinsics.checkNotNullParameter(accessKeySpec, "accessKeySpec");
        Intrinsics.checkNotNullParameter(accessControlOption, "accessControlOption");
        Intrinsics.checkNotNullParameter(extendedLengthAPDUPreference, "extendedLengthAPDUPreference");
        Intrinsics.checkNotNullParameter(mrtdConfiguration, "mrtdConfiguration");
        Intrinsics.checkNotNullParameter(trustedCertStores, "trustedCertStores");
        this.readIDSession = readIDSession;
        this.accessKeySpec = accessKeySpec;
        this.accessControlOption = accessControlOption;
        this.extendedLengthAPDUPreference = extendedLengthAPDUPreference;
        this.mrtdConfiguration = mrtdConfiguration;
        // The cast only changes the static type; the caller's collection itself is kept, so later
        // changes the caller makes to it are seen here.
        this.trustedCertStores = (Collection<TrustedCertStore>) trustedCertStores;
        this.cscaKeyStoreType = cscaKeyStoreType;
        this.allowResumeNFCReading = allowResumeNFCReading;
    }

    public final MRTDReadRequestBuilder.AccessControlOption getAccessControlOption() {
        return accessControlOption;
    }

    public final AccessKeySpec getAccessKeySpec() {
        return accessKeySpec;
    }

    public final boolean getAllowResumeNFCReading() {
        return allowResumeNFCReading;
    }

    public final List<Short> getAllowedFIDs() {
        // No default is applied, so whatever the configuration returns is handed on as is.
        return mrtdConfiguration.getAllowedFIDs();
    }

    public final String getCscaKeyStoreType() {
        return cscaKeyStoreType;
    }

    public final DocumentType getDocumentType() {
        return mrtdConfiguration.getDocumentType();
    }

    public final MRTDReadRequestBuilder.ExtendedLengthAPDUPreference getExtendedLengthAPDUPreference() {
        return extendedLengthAPDUPreference;
    }

    public final int getExtendedLengthMaxBufferBlockSize() {
        Integer extendedLengthMaxBufferBlockSize = this.mrtdConfiguration.getExtendedLengthMaxBufferBlockSize();
        // A configured value of 4096 is returned as 4096, while an unset (null) value becomes 0.
        return extendedLengthMaxBufferBlockSize != null ? extendedLengthMaxBufferBlockSize.intValue() : 0;
    }

    public final int getNfcMinimalIsoDepTimeout() {
        Integer nfcMinimalIsoDepTimeout = this.mrtdConfiguration.getNfcMinimalIsoDepTimeout();
        // Read from the configuration on each call rather than captured at construction; null
        // again gives 0.
        return nfcMinimalIsoDepTimeout != null ? nfcMinimalIsoDepTimeout.intValue() : 0;
    }

    public final int getNfcReaderModePresenceCheckDelay() {
        Integer nfcReaderModePresenceCheckDelay = this.mrtdConfiguration.getNfcReaderModePresenceCheckDelay();
        // With the same null-to-0 rule, callers cannot tell an explicit 0 from an unset value.
        return nfcReaderModePresenceCheckDelay != null ? nfcReaderModePresenceCheckDelay.intValue() : 0;
    }

    public final ReadIDSession getReadIDSession() {
        return readIDSession;
    }

    public final Collection<TrustedCertStore> getTrustedCertStores() {
        return trustedCertStores;
    }

    public final boolean isAAEnabled() {
        Boolean aaEnabled = this.mrtdConfiguration.getAaEnabled();
        // A null flag counts as disabled, so this reports true only when the configuration holds
        // Boolean.TRUE.
        return aaEnabled != null ? aaEnabled.booleanValue() : false;
    }

    public final boolean isBACByDefaultEnabled() {
        Boolean bacByDefaultEnabled = this.mrtdConfiguration.getBacByDefaultEnabled();
        return bacByDefaultEnabled != null ? bacByDefaultEnabled.booleanValue() : false;
    }

    public final boolean isDSCSEnabled() {
        Boolean dscsEnabled = this.mrtdConfiguration.getDscsEnabled();
        return dscsEnabled != null ? dscsEnabled.booleanValue() : false;
    }

    public final boolean isDebugModeEnabled() {
        Boolean debugModeEnabled = this.mrtdConfiguration.getDebugModeEnabled();
        return debugModeEnabled != null ? debugModeEnabled.booleanValue() : false;
    }

    public final boolean isEACCAEnabled() {
        Boolean eaccaEnabled = this.mrtdConfiguration.getEaccaEnabled();
        return eaccaEnabled != null ? eaccaEnabled.booleanValue() : false;
    }

    public final boolean isExtendedLengthAPDUEnabled() {
        Boolean extendedLengthAPDUEnabled = this.mrtdConfiguration.getExtendedLengthAPDUEnabled();
        // Reports only the configuration switch; the extended-length preference is a separate
        // value held directly on the request.
        return extendedLengthAPDUEnabled != null ? extendedLengthAPDUEnabled.booleanValue() : false;
    }

    public final boolean isPACEPreferredOverBAC() {
        Boolean paceEnabled = this.mrtdConfiguration.getPaceEnabled();
        // Backed by the configuration's paceEnabled setting; a null setting yields false.
        return paceEnabled != null ? paceEnabled.booleanValue() : false;
    }
}
