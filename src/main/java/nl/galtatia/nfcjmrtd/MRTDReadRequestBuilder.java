/*
 * Collects reader options for an NFC document read and turns them, together with a session, into
 * an MRTDReadRequest that is handed back through a callback. The with* methods set builder fields
 * and return the same builder. build first requires a document type and resolves the access key
 * against the session's stored NFCState. It then looks up document metadata, and once that lookup
 * reports, it refreshes the extended-length preference from the session's feature flag and
 * assembles the MRTDConfiguration. The configuration combines fixed defaults, caller options,
 * document metadata and earlier attempts recorded in NFCState, such as the attempt count and
 * access-control results, so repeated builds on one session can yield different settings.
 */
package nl.galtatia.nfcjmrtd;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.docinfo.DocumentInfo2;
import app.docinfo.DocumentMetadataRepository;
import app.docinfo.LocalDocumentDatabase;

import docmetadata.DocumentVersion;

import kotlin.NoWhenBranchMatchedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jmrtd.PACEKeySpec;

import passport.nfc.AccessControlResult;
import passport.nfc.SessionState;
import passport.nfc.Sha256Util;

import nl.galtatia.cert.CertUtil;
import nl.galtatia.cert.TrustedCertStore;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.AccessControlType;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.MRTDConfiguration;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.mrtd.util.SuccessHandler;

import org.jmrtd.AccessKeySpec;

import app.verification.ReadingState;

/**
 * Holds mutable state across calls: build can overwrite extendedLengthAPDUPreference from the
 * session's feature flag, and that change carries over to any later build on the same instance.
 */
@Keep
public final class MRTDReadRequestBuilder {
    /**
     * Used to open raw resources for the CSCA keystore and passed to each
     * DocumentMetadataRepository that build creates.
     */
    private final Context context;

    // Options that can be set through the builder
    private AccessControlOption accessControlOption;
    /**
     * Null means setAllowedFIDs is never called, so MRTDConfiguration keeps its own value; a
     * non-null list, even an empty one, is passed on as it is.
     */
    private ArrayList<Short> allowedFIDs;
    private boolean allowResumeNFCReading;
    /**
     * Type reported by the keystore loaded in withCSCAKeyStoreFromRawResource; stays null until a
     * keystore has loaded.
     */
    private String cscaKeyStoreType;
    private boolean debugEnabled;
    private ExtendedLengthAPDUPreference extendedLengthAPDUPreference;
    /**
     * Boxed so null can mean not set, in which case buildMRTDConfiguration keeps its default of
     * true for EAC-CA and for AA alike.
     */
    private Boolean isEaccaEnabled;
    private Boolean isAAEnabled;
    /**
     * Optional overrides applied last in buildMRTDConfiguration, after every other setting.
     */
    private InternalConfiguration internalConfiguration;
    /**
     * Set only by withICAOMRZData or withEDLMRZData; build throws while it is null, and its value
     * selects which metadata lookup runs.
     */
    private DocumentType documentType;
    /**
     * MRZ fields forwarded to the metadata lookup; each MRZ setter clears the fields that only the
     * other document type uses, and eDLVersion must parse as an int for the eDL lookup to run.
     */
    private String issuingCountryCode, documentCode, dateOfBirth, dateOfExpiry, eDLVersion;
    /**
     * When null, build creates the repository without a local database; otherwise the database
     * loaded by withMetadataDBFromRawResource$base_nfc_release is passed in.
     */
    private LocalDocumentDatabase localDocumentDB;
    /**
     * Handed unchanged to the MRTDReadRequest; whichever of withCSCAFromTrustedCertStores or a
     * successful keystore load ran last decides its value.
     */
    private Collection<? extends TrustedCertStore> trustedCertStores;

    /**
     * Starts with AUTO for access control and extended length, an empty trust-store list and
     * resume allowed; debug is off, and AA, EAC-CA, FIDs and MRZ data stay unset until the with*
     * methods set them.
     */
    public MRTDReadRequestBuilder(@NonNull Context context) {
        this.context = context;

        // Defaults for options
        this.accessControlOption = AccessControlOption.AUTO;
        this.extendedLengthAPDUPreference = ExtendedLengthAPDUPreference.AUTO;
        this.trustedCertStores = Collections.emptyList();
        this.allowResumeNFCReading = true;
    }

    /**
     * Mapped in buildMRTDConfiguration: the PREFERRED options fall back to the other protocol only
     * when document metadata shows the preferred one unsupported and the other supported, while
     * the ONLY options ignore metadata.
     */
    @Keep
    public enum AccessControlOption {
        AUTO, BAC_PREFERRED, PACE_PREFERRED, BAC_ONLY, PACE_ONLY
    }

    /**
     * AUTO lets document metadata and the attempt count decide; DISABLED keeps extended length off
     * unless InternalConfiguration turns it on for the first attempt. The session's
     * FeatureExtendedLength flag can replace either value at build time.
     */
    @Keep
    public enum ExtendedLengthAPDUPreference {
        AUTO, DISABLED
    }

    /**
     * Relies on an access key already stored in the session's NFCState; without one,
     * resolveAccessKey throws IllegalArgumentException.
     */
    @Keep
    public void build(@NonNull ReadIDSession readIDSession, @NonNull ResultCallback resultCallback) {
        build(readIDSession, null, resultCallback);
    }

    /**
     * Validation is synchronous: a missing document type or a missing access key throws before any
     * metadata lookup starts. A non-null accessKeySpec is also saved into the session, so later
     * builds may omit it. The request reaches resultCallback only through the lookup's success
     * handler.
     */
    @Keep
    public void build(
        @NonNull ReadIDSession readIDSession,
        @Nullable AccessKeySpec accessKeySpec,
        @NonNull ResultCallback resultCallback) {
        if (documentType == null) {
            throw new IllegalStateException("Document type has not been configured");
        }

        // Resolved before the lookup, so a missing key fails at once instead of inside the
        // callback.
        AccessKeySpec accessKey = resolveAccessKey(readIDSession, accessKeySpec);
        DocumentMetadataRepository documentMetadataRepository;
        // A fresh repository is created for each build; it gets the local database only when one
        // was loaded.
        if (localDocumentDB == null) {
            documentMetadataRepository = new DocumentMetadataRepository(context, readIDSession);
        } else {
            documentMetadataRepository = new DocumentMetadataRepository(context, localDocumentDB, readIDSession);
        }

        getDocumentMetadata(
            documentMetadataRepository,
            document -> buildMetadataSuccess(readIDSession, document, accessKey, resultCallback));
    }

    /**
     * @param isAAEnabled Whether AA is enabled
     */
    @Keep
    public MRTDReadRequestBuilder withAAEnabled(boolean isAAEnabled) {
        this.isAAEnabled = isAAEnabled;
        return this;
    }

    /**
     * @param accessControlOption The AccessControl option (default: {@link AccessControlOption#AUTO})
     */
    @Keep
    public MRTDReadRequestBuilder withAccessControlOption(@NonNull AccessControlOption accessControlOption) {
        this.accessControlOption = accessControlOption;
        return this;
    }

    /**
     * @param allowResumeNFCReading Whether it should be possible to resume a NFC reading session from the app or not (default: true)
     */
    @Keep
    public MRTDReadRequestBuilder withAllowResumeNFCReading(boolean allowResumeNFCReading) {
        this.allowResumeNFCReading = allowResumeNFCReading;
        return this;
    }

    /**
     * @param fid Allows the passed FID to be read from the document.
     */
    @Keep
    public MRTDReadRequestBuilder withAllowedFID(short fid) {
        // Creates the list lazily, so the first single FID turns a null list into a one-element
        // list; duplicates are kept as added.
        if (allowedFIDs == null) {
            allowedFIDs = new ArrayList<>();
        }

        if (allowedFIDs != null) {
            allowedFIDs.add(fid);
        }

        return this;
    }

    /**
     * @param fids Allows the passed FIDs to be read from the document, null clears the list of allowed FIDs.
     */
    @Keep
    public MRTDReadRequestBuilder withAllowedFIDs(List<Short> fids) {
        if (fids == null) {
            allowedFIDs = null;
        } else {
            // Copies the caller's list, so later changes to that list do not reach the builder.
            allowedFIDs = new ArrayList<>(fids);
        }

        return this;
    }

    /**
     * @param trustedCertStores {@link TrustedCertStore}s that are used to check if the used CSCA certificate for a document
     *                          is valid
     */
    @Keep
    public MRTDReadRequestBuilder withCSCAFromTrustedCertStores(@NonNull Collection<? extends TrustedCertStore> trustedCertStores) {
        // Replaces any store set earlier, including one created from a raw-resource keystore.
        this.trustedCertStores = trustedCertStores;
        return this;
    }

    /**
     * @param cscaKeyStoreResourceId The raw resource id of a BKS keystore that is used as trusted certificate store
     */
    @Keep
    public MRTDReadRequestBuilder withCSCAKeyStoreFromRawResource(int cscaKeyStoreResourceId) {
        // Any failure while opening or loading the keystore is logged and swallowed, leaving
        // trustedCertStores and cscaKeyStoreType as they were; the builder is returned either way.
        try {
            // try-with-resources closes the resource stream once the keystore has read it, also
            // when loading throws.
            try (InputStream keyStoreStream = context.getResources().openRawResource(cscaKeyStoreResourceId)) {
                // BKS is a Bouncy Castle keystore format, so the provider exposed by Sha256Util is
                // passed explicitly.
                KeyStore keyStore = KeyStore.getInstance("BKS", Sha256Util.bcProvider);
                char[] password = "".toCharArray();
                keyStore.load(keyStoreStream, password);
                // If only the trust-store creation fails, the warning is logged but the keystore
                // type below is still recorded, so cscaKeyStoreType can be set while
                // trustedCertStores keeps its previous value.
                try {
                    trustedCertStores = Collections.singleton(CertUtil.createTrustedCertStore(keyStore));
                } catch (GeneralSecurityException e) {
                    Log.w(
                        MRTDReadRequestBuilder.class.getSimpleName(),
                        "Could not set keystore as trusted certificate store",
                        e);
                }
                cscaKeyStoreType = keyStore.getType();
            }
        } catch (Exception e) {
            Log.w(
                MRTDReadRequestBuilder.class.getSimpleName(),
                "Exception during CSCA keystore loading, continuing with null keystore.",
                e);
        }

        return this;
    }

    /**
     * @param debugEnabled Whether debug-mode is enabled or not (default: false)
     */
    @Keep
    public MRTDReadRequestBuilder withDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    /**
     * @param isEaccaEnabled Whether EAC chip authentication is enabled
     */
    @Keep
    public MRTDReadRequestBuilder withEACCAEnabled(boolean isEaccaEnabled) {
        this.isEaccaEnabled = isEaccaEnabled;
        return this;
    }

    /**
     * @param documentCode       Document-code provided in the MRZ
     * @param issuingCountryCode Code representing the issuing country
     * @param eDLVersion         The eDL version, as a number
     */
    @Keep
    public MRTDReadRequestBuilder withEDLMRZData(
        @Nullable String documentCode,
        @Nullable String issuingCountryCode,
        @Nullable String eDLVersion) {
        // Switching to eDL clears the ICAO dates, so values from an earlier withICAOMRZData call
        // do not leak into the eDL lookup.
        this.documentType = DocumentType.EU_EDL;
        this.documentCode = documentCode;
        this.issuingCountryCode = issuingCountryCode;
        this.dateOfBirth = null;
        this.dateOfExpiry = null;
        this.eDLVersion = eDLVersion;
        
        return this;
    }

    /**
     * @param extendedLengthAPDUPreference ExtendedLengthAPDUPreference (default: {@link ExtendedLengthAPDUPreference#AUTO})
     */
    @Keep
    public MRTDReadRequestBuilder withExtendedLengthAPDUPreference(@NonNull ExtendedLengthAPDUPreference extendedLengthAPDUPreference) {
        this.extendedLengthAPDUPreference = extendedLengthAPDUPreference;
        return this;
    }

    /**
     * @param documentCode Document-code provided in the MRZ
     * @param issuingCountryCode Code representing the issuing country
     * @param dateOfBirth The date of birth
     * @param dateOfExpiry The date of expiry
     */
    @Keep
    public MRTDReadRequestBuilder withICAOMRZData(
        @Nullable String documentCode,
        @Nullable String issuingCountryCode,
        @Nullable String dateOfBirth,
        @Nullable String dateOfExpiry) {
        // Switching to ICAO clears eDLVersion, mirroring withEDLMRZData.
        this.documentType = DocumentType.ICAO_MRTD;
        this.documentCode = documentCode;
        this.issuingCountryCode = issuingCountryCode;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.eDLVersion = null;

        return this;
    }

    /**
     * @param internalConfiguration InternalConfiguration. Only for advanced use.
     */
    @Keep
    public MRTDReadRequestBuilder withInternalConfiguration(@NonNull InternalConfiguration internalConfiguration) {
        this.internalConfiguration = internalConfiguration;
        return this;
    }

    /**
     * Each call loads a new LocalDocumentDatabase from the stream under a random UUID as its id,
     * replacing any earlier one; the declared IOException reaches the caller.
     */
    public MRTDReadRequestBuilder withMetadataDBFromRawResource$base_nfc_release(@NonNull InputStream inputStream)
        throws IOException {
        String databaseId = UUID.randomUUID().toString();
        localDocumentDB = new LocalDocumentDatabase(inputStream, "", null, databaseId);
        return this;
    }

    /**
     * Success handler of the metadata lookup; document can be null, for example when no lookup ran
     * or the eDL version could not be parsed.
     */
    private void buildMetadataSuccess(
        @NonNull ReadIDSession readIDSession,
        @Nullable DocumentInfo2 document,
        @NonNull AccessKeySpec accessKeySpec,
        @NonNull ResultCallback resultCallback) {
        // Must run before createReadRequest, because both the request and buildMRTDConfiguration
        // read extendedLengthAPDUPreference.
        updateExtendedLengthAPDUPreferenceWithServerFeatureFlag(readIDSession);

        resultCallback.onResult(createReadRequest(readIDSession, accessKeySpec, document));
    }

    /**
     * Builds the configuration in layers: fixed defaults; then document type and FIDs; extended
     * length from metadata and attempt count; access control from the key, option and metadata; a
     * possible PACE toggle based on the latest recorded access-control result; and finally AA,
     * EAC-CA, debug and InternalConfiguration overrides. Builder fields are copied into locals
     * first, so the whole method works on one snapshot.
     */
    @NonNull
    @VisibleForTesting
    private MRTDConfiguration buildMRTDConfiguration(
        @NonNull ReadIDSession readIDSession,
        @NonNull AccessKeySpec accessKey,
        @Nullable DocumentInfo2 document) {
        DocumentType documentType = this.documentType;
        ArrayList<Short> allowedFIDs = this.allowedFIDs;
        ExtendedLengthAPDUPreference extendedLengthAPDUPreference = this.extendedLengthAPDUPreference;
        AccessControlOption accessControlOption = this.accessControlOption;
        Boolean isAAEnabled = this.isAAEnabled;
        Boolean isEaccaEnabled = this.isEaccaEnabled;
        boolean debugEnabled = this.debugEnabled;
        InternalConfiguration internalConfiguration = this.internalConfiguration;

        ReadIDSessionInternalStateProxy readIDSessionInternalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;

        if (documentType == null) {
            throw new IllegalArgumentException("ReadIDSession, AccessKey and DocumentType must not be null");
        }

        MRTDConfiguration mrtdConfiguration = new MRTDConfiguration();

        // Default settings
        mrtdConfiguration.setDocumentType(DocumentType.ICAO_MRTD);
        mrtdConfiguration.setDebugModeEnabled(false);
        // The timeout stays unless InternalConfiguration supplies a nonzero one; the
        // presence-check delay is not overridden anywhere in this method.
        mrtdConfiguration.setNfcMinimalIsoDepTimeout(30000);
        mrtdConfiguration.setNfcReaderModePresenceCheckDelay(4200);
        mrtdConfiguration.setPaceEnabled(false);
        mrtdConfiguration.setBacByDefaultEnabled(true);
        mrtdConfiguration.setAaEnabled(true);
        mrtdConfiguration.setDscsEnabled(true);
        mrtdConfiguration.setAccessControlPriority(null);
        mrtdConfiguration.setEaccaEnabled(true);
        mrtdConfiguration.setExtendedLengthAPDUEnabled(false);
        // The block size is replaced only together with the InternalConfiguration extended-length
        // override on the first attempt.
        mrtdConfiguration.setExtendedLengthMaxBufferBlockSize(2000);

        // Actual settings
        mrtdConfiguration.setDocumentType(documentType);

        if (allowedFIDs != null) {
            mrtdConfiguration.setAllowedFIDs(allowedFIDs);
        }

        // When NFCState is missing or of another type, a fresh SessionState is used instead, and
        // its count becomes the attempt number.
        Serializable nfcStateValue = readIDSessionInternalStateProxy.getInternalState(readIDSession, "NFCState");
        SessionState nfcState = nfcStateValue instanceof SessionState ? (SessionState) nfcStateValue : new SessionState();
        int attempt = nfcState.count;
        // A missing document, missing metadata or a null flag all count as false.
        boolean useExtendedLengthAPDUFallbackSupported = Boolean.TRUE.equals(
            document != null && document.metadata != null ? document.metadata.extendedLengthAPDUFallbackSupported : null);
        // Extended length APDUs are only used on the first scan attempt
        boolean supportExtendedLength =
            extendedLengthAPDUPreference == ExtendedLengthAPDUPreference.AUTO
                && useExtendedLengthAPDUFallbackSupported
                && attempt == 0;
        // For example, AUTO with the metadata flag true on attempt 0 enables extended length; the
        // same inputs on attempt 1, or DISABLED on attempt 0, leave it off.
        mrtdConfiguration.setExtendedLengthAPDUEnabled(supportExtendedLength);

        DocumentVersion documentVersion = document != null ? document.metadata : null;

        // Access control codes in the document metadata: 1 = BAC, 2 = PACE, 3 = PACE-CAN
        AccessControlType accessControlTypeToUse;
        // An access key of type PACEKeySpec always selects PACE, whatever accessControlOption
        // says.
        if (accessKey instanceof PACEKeySpec) {
            accessControlTypeToUse = AccessControlType.PACE;
        } else if (accessControlOption == null) {
            accessControlTypeToUse = AccessControlType.UNKNOWN;
        } else {
            // With AUTO or BAC_PREFERRED, metadata that supports code 2 but not code 1 gives PACE,
            // while missing metadata or metadata supporting code 1 gives BAC.
            switch (accessControlOption) {
                case AUTO:
                case BAC_PREFERRED:
                    if (documentVersion != null && !documentVersion.supportsAccessControl(1) &&
                        documentVersion.supportsAccessControl(2)) {
                        accessControlTypeToUse = AccessControlType.PACE;
                    } else {
                        accessControlTypeToUse = AccessControlType.BAC;
                    }
                    break;
                // For example, metadata listing only code 1 turns PACE_PREFERRED into BAC;
                // metadata listing both codes or neither, or no metadata at all, keeps PACE.
                case PACE_PREFERRED:
                    if (documentVersion != null && !documentVersion.supportsAccessControl(2) &&
                        documentVersion.supportsAccessControl(1)) {
                        accessControlTypeToUse = AccessControlType.BAC;
                    } else {
                        accessControlTypeToUse = AccessControlType.PACE;
                    }
                    break;
                case BAC_ONLY:
                    accessControlTypeToUse = AccessControlType.BAC;
                    break;
                case PACE_ONLY:
                    accessControlTypeToUse = AccessControlType.PACE;
                    break;
                default:
                    accessControlTypeToUse = AccessControlType.UNKNOWN;
                    break;
            }
        }

        // PACE still leaves BAC-by-default enabled; TA and UNKNOWN keep the defaults of BAC on and
        // PACE off.
        switch (accessControlTypeToUse) {
            case TA:
                // NOP: Do nothing
                break;
            case BAC:
            case BAP:
                mrtdConfiguration.setBacByDefaultEnabled(true);
                mrtdConfiguration.setPaceEnabled(false);
                break;
            case PACE:
                mrtdConfiguration.setBacByDefaultEnabled(true);
                mrtdConfiguration.setPaceEnabled(true);
                break;
            case UNKNOWN:
                // NOP: Do nothing
                break;
            // Any AccessControlType constant not listed above ends the build with
            // NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Check whether the document metadata lists support for PACE-CAN
        boolean documentAndConfigurationHaveSupportForPaceCAN = documentVersion != null && documentVersion.supportsAccessControl(3);

        // Read again from the session; attributes maps integer keys to AccessControlResults
        // recorded by earlier attempts.
        Serializable currentNFCStateValue = readIDSessionInternalStateProxy.getInternalState(readIDSession, "NFCState");
        SessionState currentNFCState = currentNFCStateValue instanceof SessionState ? (SessionState) currentNFCStateValue : new SessionState();
        HashMap<Integer, AccessControlResult> accessControlResults = currentNFCState.attributes;

        // Find the highest key
        Integer highestCertRefCertRefForAccessControl = null;
        Iterator<Integer> keyIterator = accessControlResults.keySet().iterator();
        // An empty map leaves the key null, so the toggle block is skipped; otherwise the largest
        // key, for example 7 from {2, 7, 4}, selects the result to inspect.
        if (keyIterator.hasNext()) {
            highestCertRefCertRefForAccessControl = keyIterator.next();
            while (keyIterator.hasNext()) {
                Integer key = keyIterator.next();
                if (highestCertRefCertRefForAccessControl.compareTo(key) < 0) {
                    highestCertRefCertRefForAccessControl = key;
                }
            }
        }
        if (highestCertRefCertRefForAccessControl != null) {
            AccessControlResult result = accessControlResults.get(highestCertRefCertRefForAccessControl);

            if (result != null) {
                AccessControlStatus.Verdict verdict = result.verdict;
                AccessControlStatus.ReasonCode reasonCode = result.reason;

                // A latest result of PRESENT_SUCCEEDED never triggers a toggle.
                if (AccessControlStatus.Verdict.PRESENT_SUCCEEDED != verdict) {
                    // && binds tighter than ||, so toggling is considered when the result is
                    // PRESENT_FAILED for a reason other than INSUFFICIENT_CREDENTIALS, or when
                    // readerStatus is FAILED_FATAL with exactly 5 attempts.
                    if (AccessControlStatus.Verdict.PRESENT_FAILED == verdict && AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS != reasonCode ||
                        ReadingState.FAILED_FATAL == result.readerStatus && 5 == result.readerStatus.attempts) {

                        // Alternate between PACE and BAC on repeated failed attempts
                        Serializable nfcStateBeforeTogglingValue = readIDSessionInternalStateProxy.getInternalState(readIDSession, "NFCState");
                        SessionState nfcStateBeforeToggling = nfcStateBeforeTogglingValue instanceof SessionState
                            ? (SessionState) nfcStateBeforeTogglingValue : new SessionState();

                        boolean shouldTogglePACE;
                        // When the metadata lists PACE-CAN, the toggle fires on counts 2, 5, 8 and
                        // so on (count % 3 == 2); otherwise it fires on every odd count, 1, 3, 5
                        // and so on.
                        if (documentAndConfigurationHaveSupportForPaceCAN) {
                            shouldTogglePACE = nfcStateBeforeToggling.count % 3 == 2;
                        } else {
                            shouldTogglePACE = nfcStateBeforeToggling.count % 2 == 1;
                        }

                        if (shouldTogglePACE) {
                            // Flips the paceEnabled value chosen above; a null value counts as
                            // false, so it becomes true.
                            mrtdConfiguration.setPaceEnabled(!Boolean.TRUE.equals(mrtdConfiguration.getPaceEnabled()));
                        }
                    }
                }
            }
        }

        // Explicit AA and EAC-CA choices replace the defaults only when set, while debug mode is
        // always written from the builder.
        if (isAAEnabled != null) {
            mrtdConfiguration.setAaEnabled(isAAEnabled);
        }
        if (isEaccaEnabled != null) {
            mrtdConfiguration.setEaccaEnabled(isEaccaEnabled);
        }
        mrtdConfiguration.setDebugModeEnabled(debugEnabled);

        if (internalConfiguration != null) {
            // This override can turn extended length on even under DISABLED or without metadata
            // support, and it also takes the block size from the same configuration.
            if (internalConfiguration.getExtendedLengthAPDUEnabled() != null && attempt == 0) { // Only applied on the first scan attempt
                mrtdConfiguration.setExtendedLengthAPDUEnabled(internalConfiguration.getExtendedLengthAPDUEnabled());
                mrtdConfiguration.setExtendedLengthMaxBufferBlockSize(internalConfiguration.getExtendedLengthMaxBufferBlockSize());
            }
            // A timeout of zero means the default above is kept.
            if (internalConfiguration.getNfcMinimalIsoDepTimeout() != 0) {
                mrtdConfiguration.setNfcMinimalIsoDepTimeout(internalConfiguration.getNfcMinimalIsoDepTimeout());
            }
        }

        return mrtdConfiguration;
    }

    /**
     * Passes the builder's current fields, including an extendedLengthAPDUPreference that the
     * feature flag may just have replaced, together with a freshly built configuration.
     */
    @NonNull
    @VisibleForTesting
    private MRTDReadRequest createReadRequest(
        @NonNull ReadIDSession readIDSession,
        @NonNull AccessKeySpec accessKeySpec,
        @Nullable DocumentInfo2 document) {
        return new MRTDReadRequest(
            readIDSession,
            accessKeySpec,
            accessControlOption,
            extendedLengthAPDUPreference,
            buildMRTDConfiguration(readIDSession, accessKeySpec, document),
            trustedCertStores,
            cscaKeyStoreType,
            allowResumeNFCReading);
    }

    /**
     * Chooses the lookup by document type; the handler is called with null directly, without the
     * repository, when the type is neither ICAO nor eDL or when eDLVersion is not a number.
     */
    private void getDocumentMetadata(
        @NonNull DocumentMetadataRepository documentMetadataRepository,
        @NonNull SuccessHandler<DocumentInfo2> onSuccess) {
        DocumentType documentType = this.documentType;
        if (documentType == DocumentType.ICAO_MRTD) {
            documentMetadataRepository.lookupIcaoDocument(
                documentCode, issuingCountryCode, dateOfBirth, dateOfExpiry, onSuccess);
        } else if (documentType == DocumentType.EU_EDL) {
            try {
                // A null eDLVersion is looked up as version 0; for example "2" becomes 2, while
                // "v2" throws NumberFormatException and skips the lookup.
                documentMetadataRepository.lookupEdlDocument(
                    documentCode, issuingCountryCode, eDLVersion != null ? Integer.parseInt(eDLVersion) : 0, onSuccess);
            } catch (NumberFormatException e) {
                onSuccess.onSuccess(null);
            }
        } else {
            onSuccess.onSuccess(null);
        }
    }

    /**
     * A supplied key wins and is written into the session's NFCState, which is created if absent,
     * so it persists for later builds. With no key supplied, the stored key is returned, or
     * IllegalArgumentException is thrown when there is none.
     */
    @NonNull
    @VisibleForTesting
    private AccessKeySpec resolveAccessKey(@NonNull ReadIDSession readIDSession, @Nullable AccessKeySpec accessKeySpec) {
        if (accessKeySpec != null) {
            ReadIDSessionInternalStateProxy readIDSessionInternalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;
            Serializable nfcStateValue = readIDSessionInternalStateProxy.getInternalState(readIDSession, "NFCState");
            SessionState nfcState = nfcStateValue instanceof SessionState ? (SessionState) nfcStateValue : new SessionState();

            nfcState.accessKey = accessKeySpec;
            // Writing back is needed because the state may be a newly created SessionState that
            // the session does not yet hold.
            readIDSessionInternalStateProxy.setInternalState(readIDSession, "NFCState", nfcState);
            return accessKeySpec;
        } else {
            Serializable nfcStateValue = ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readIDSession, "NFCState");
            SessionState nfcState = nfcStateValue instanceof SessionState ? (SessionState) nfcStateValue : new SessionState();
            AccessKeySpec foundAccessKey = nfcState.accessKey;

            if (foundAccessKey == null) {
                throw new IllegalArgumentException("No access-key was set");
            }

            return foundAccessKey;
        }
    }

    /**
     * Lets the session's FeatureExtendedLength flag override the caller's preference: true forces
     * AUTO, false forces DISABLED, and an absent or non-Boolean value leaves the preference
     * unchanged. The field itself is changed, so the result persists on this builder.
     */
    private void updateExtendedLengthAPDUPreferenceWithServerFeatureFlag(@NonNull ReadIDSession readIDSession) {
        Object extendedLengthFeatureFlagStoredInCommand =
            ReadIDSessionInternalStateProxy.INSTANCE.getInternalState(readIDSession, "FeatureExtendedLength");

        Boolean isExtendedLengthFeatureActive = extendedLengthFeatureFlagStoredInCommand instanceof Boolean ? (Boolean) extendedLengthFeatureFlagStoredInCommand : null;

        if (Boolean.TRUE.equals(isExtendedLengthFeatureActive)) {
            extendedLengthAPDUPreference = ExtendedLengthAPDUPreference.AUTO;
        } else if (Boolean.FALSE.equals(isExtendedLengthFeatureActive)) {
            extendedLengthAPDUPreference = ExtendedLengthAPDUPreference.DISABLED;
        } else if (isExtendedLengthFeatureActive != null) {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Receives the finished request; build returns nothing, so this callback is how the request
     * comes back to the caller.
     */
    @Keep
    public interface ResultCallback {
        void onResult(@NonNull MRTDReadRequest mrtdReadRequest);
    }
}
