/*
 * Converts reader-side status records into the model's AccessControlStatus and VerificationStatus.
 * Each int code is either 0, meaning unset, or mapped through ArraySizer.ordinalOf into an
 * EnumSwitchMaps table whose entry picks the enum constant. toAccessControlStatus copies fields
 * straight from ReadStatus. toVerificationStatus reads each field of the reader status under a
 * lock on that object and rebuilds the hash, active-auth and chip-auth results as model objects.
 */
package app.support;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;
import app.common.ArraySizer;
import app.identity.EnumSwitchMaps;
import status.ReadStatus;
import status.ReaderStatus;
import nl.galtatia.mrtd.model.AAConfig;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.HashMatchResult;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.CAResult;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEResult;

public abstract class StatusConverter {
    public static final AccessControlStatus.ReasonCode accessReasonCode(int status) {
        // Status 0 skips the table and becomes -1, so an unset code yields UNKNOWN; table entries
        // outside 1 to 9 throw NoWhenBranchMatchedException.
        switch (status == 0 ? -1 : EnumSwitchMaps.nineValueMap[ArraySizer.ordinalOf(status)]) {
            case 2: return AccessControlStatus.ReasonCode.SUCCEEDED;
            case 3: return AccessControlStatus.ReasonCode.PRESENCE_DETECTED;
            case 4: return AccessControlStatus.ReasonCode.NOT_SUPPORTED;
            case 5: return AccessControlStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE;
            case 6: return AccessControlStatus.ReasonCode.UNSUPPORTED_KEY_TYPE_FAILURE;
            case 7: return AccessControlStatus.ReasonCode.READ_ERROR_CONFIG_FAILURE;
            case 8: return AccessControlStatus.ReasonCode.USING_ALTERNATIVE_CONTROL;
            case 9: return AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS;
            case 1: case -1: return AccessControlStatus.ReasonCode.UNKNOWN;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public static final AccessControlStatus.Verdict accessVerdict(int status) {
        // Both 0 and table entry 1 give UNKNOWN; an entry outside 1 to 5 throws
        // NoWhenBranchMatchedException.
        switch (status == 0 ? -1 : EnumSwitchMaps.fiveValueMap[ArraySizer.ordinalOf(status)]) {
            case 1: return AccessControlStatus.Verdict.UNKNOWN;
            case 2: return AccessControlStatus.Verdict.NOT_PRESENT;
            case 3: return AccessControlStatus.Verdict.PRESENT_NOT_PERFORMED;
            case 4: return AccessControlStatus.Verdict.PRESENT_FAILED;
            case 5: return AccessControlStatus.Verdict.PRESENT_SUCCEEDED;
            case -1: return AccessControlStatus.Verdict.UNKNOWN;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    public static final AccessControlStatus toAccessControlStatus(ReadStatus status) {
        // The PACE, BAC and EAC-TA groups are read the same way: a verdict and a reason code from
        // ints, and key, info or result objects passed through as they are.
        AccessControlStatus.Verdict verdict = accessVerdict(status.paceVerdict);
        AccessControlStatus.ReasonCode reasonCode = accessReasonCode(status.paceReason);
        AccessKeySpec pace = status.paceKey;
        PACEInfo paceInfo = status.paceInfo;
        PACEResult paceResult = status.paceResult;

        AccessControlStatus.Verdict bacVerdict = accessVerdict(status.bacVerdict);
        AccessControlStatus.ReasonCode bacReason = accessReasonCode(status.bacReason);
        AccessKeySpec bac = status.bacKey;
        BACResult bacResult = status.bacResult;

        AccessControlStatus.Verdict eactaVerdict = accessVerdict(status.eacTaVerdict);
        AccessControlStatus.ReasonCode eactaReason = accessReasonCode(status.eacTaReason);
        EACTAResult eactaResult = status.eacTaResult;

        Iterable<ReaderStatus> credentialTypes = status.credentialTypes;
        // A null credentialTypes leaves credentialList null instead of empty, so the model can
        // tell absent from empty.
        List<AccessControlStatus.AccessCredentialType> credentialList = null;
        if (credentialTypes != null) {
            credentialList = new ArrayList<>();
            for (ReaderStatus readerStatus : credentialTypes) {
                AccessControlStatus.AccessCredentialType type = null;
                // Null elements are skipped; a non-null status whose table entry is outside 1 to 5
                // throws NoWhenBranchMatchedException.
                if (readerStatus != null) {
                    switch (EnumSwitchMaps.readerStatusMap[readerStatus.ordinal()]) {
                        case 1:
                            type = AccessControlStatus.AccessCredentialType.NONE;
                            break;
                        case 2:
                            type = AccessControlStatus.AccessCredentialType.UNKNOWN;
                            break;
                        case 3:
                            type = AccessControlStatus.AccessCredentialType.BAC;
                            break;
                        case 4:
                            type = AccessControlStatus.AccessCredentialType.BAP;
                            break;
                        case 5:
                            type = AccessControlStatus.AccessCredentialType.CAN;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                if (type != null) {
                    credentialList.add(type);
                }
            }
        }

        // Arguments follow the constructor's order: PACE, then BAC, then EAC-TA, then the
        // credential list.
        return new AccessControlStatus(
                verdict,
                reasonCode,
                pace,
                paceInfo,
                paceResult,
                bacVerdict,
                bacReason,
                bac,
                bacResult,
                eactaVerdict,
                eactaReason,
                eactaResult,
                credentialList
        );
    }

    public static final VerificationStatus.ReasonCode verificationReasonCode(int status) {
        // Unlike the other converters, this one never throws: status 0 and entries outside 1 to 20
        // both fall to the default and give UNKNOWN, as does entry 17.
        switch (status == 0 ? -1 : EnumSwitchMaps.twentyValueMap[ArraySizer.ordinalOf(status)]) {
            case 1: return VerificationStatus.ReasonCode.ALL_HASHES_MATCH;
            case 2: return VerificationStatus.ReasonCode.CERTIFICATE_EXPIRED;
            case 3: return VerificationStatus.ReasonCode.COULD_NOT_BUILD_CHAIN_FAILURE;
            case 4: return VerificationStatus.ReasonCode.FOUND_A_CHAIN_SUCCEEDED;
            case 5: return VerificationStatus.ReasonCode.HASH_MISMATCH_FAILURE;
            case 6: return VerificationStatus.ReasonCode.NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE;
            case 7: return VerificationStatus.ReasonCode.NO_VERIFIER;
            case 8: return VerificationStatus.ReasonCode.NOT_SUPPORTED;
            case 9: return VerificationStatus.ReasonCode.PRESENCE_DETECTED;
            case 10: return VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE;
            case 11: return VerificationStatus.ReasonCode.READ_ERROR_SOD_FAILURE;
            case 12: return VerificationStatus.ReasonCode.SIGNATURE_CHECKED;
            case 13: return VerificationStatus.ReasonCode.SIGNATURE_FAILURE;
            case 14: return VerificationStatus.ReasonCode.STORED_HASH_NOT_FOUND_FAILURE;
            case 15: return VerificationStatus.ReasonCode.SUCCEEDED;
            case 16: return VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE;
            case 17: return VerificationStatus.ReasonCode.UNKNOWN;
            case 18: return VerificationStatus.ReasonCode.UNSUPPORTED_DIGEST_ALGORITHM_FAILURE;
            case 19: return VerificationStatus.ReasonCode.UNSUPPORTED_KEY_TYPE_FAILURE;
            case 20: return VerificationStatus.ReasonCode.UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE;
            default: return VerificationStatus.ReasonCode.UNKNOWN;
        }
    }

    public static final VerificationStatus.Verdict verificationVerdict(int status) {
        // Status 0 and entry 5 both give UNKNOWN; entries outside 1 to 5 throw
        // NoWhenBranchMatchedException.
        switch (status == 0 ? -1 : EnumSwitchMaps.fiveValueLastMap[ArraySizer.ordinalOf(status)]) {
            case 1: return VerificationStatus.Verdict.NOT_PRESENT;
            case 2: return VerificationStatus.Verdict.PRESENT_FAILED;
            case 3: return VerificationStatus.Verdict.PRESENT_NOT_CHECKED;
            case 4: return VerificationStatus.Verdict.PRESENT_SUCCEEDED;
            case 5: return VerificationStatus.Verdict.UNKNOWN;
            case -1: return VerificationStatus.Verdict.UNKNOWN;
            default: throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each field is read in its own synchronized block, so every single read is atomic, but fields
     * read in different blocks can come from different updates of status.
     */
    public static final VerificationStatus toVerificationStatus(nl.galtatia.mrtd.readermodel.VerificationStatus status) {
        VerificationStatus.Verdict dataGroupVerdict = verificationVerdict(status.getDataGroupStatus());
        int dataGroupCode;
        synchronized (status) {
            dataGroupCode = status.dataGroupCode;
        }
        VerificationStatus.ReasonCode dataGroupReason = verificationReasonCode(dataGroupCode);

        Map hashes = null;
        Map<?, HashMatchResult> internalHashes;
        synchronized (status) {
            internalHashes = status.dataGroupResults;
        }
        if (internalHashes != null) {
            // mapCapacity sizes the LinkedHashMap so the source's entries fit without rehashing,
            // and the source's iteration order is kept; each HashMatchResult is rebuilt from its
            // stored and computed hashes.
            hashes = new LinkedHashMap<>(MapsKt.mapCapacity(internalHashes.size()));
            for (Map.Entry<?, HashMatchResult> entry : internalHashes.entrySet()) {
                Object key = entry.getKey();
                HashMatchResult it = entry.getValue();
                hashes.put(key, new HashMatchResult(it.getStoredHash(), it.getComputedHash()));
            }
        }

        int bacStatus;
        synchronized (status) {
            bacStatus = status.bacStatus;
        }
        VerificationStatus.Verdict bacVerdict = verificationVerdict(bacStatus);
        int bacCode;
        synchronized (status) {
            bacCode = status.bacCode;
        }
        VerificationStatus.ReasonCode bacReason = verificationReasonCode(bacCode);

        // activeStatus, activeCode and activeChallenge hold the passiveAuth fields, not the
        // activeAuth ones.
        int activeStatus;
        synchronized (status) {
            activeStatus = status.passiveAuthStatus;
        }
        VerificationStatus.Verdict activeVerdict = verificationVerdict(activeStatus);
        int activeCode;
        synchronized (status) {
            activeCode = status.passiveAuthCode;
        }
        VerificationStatus.ReasonCode activeReason = verificationReasonCode(activeCode);
        List activeChallenge;
        synchronized (status) {
            // The passiveAuthResults list reference is passed on as it is, without a copy.
            activeChallenge = status.passiveAuthResults;
        }

        int aaStatus;
        synchronized (status) {
            aaStatus = status.activeAuthStatus;
        }
        VerificationStatus.Verdict aaVerdict = verificationVerdict(aaStatus);
        int aaCode;
        synchronized (status) {
            aaCode = status.activeAuthCode;
        }
        VerificationStatus.ReasonCode aaReason = verificationReasonCode(aaCode);

        ActiveAuthenticationResult aaResult;
        synchronized (status) {
            aaResult = status.activeAuthResult;
        }
        nl.galtatia.mrtd.model.ActiveAuthenticationResult aa = null;
        if (aaResult != null) {
            // AAConfig is built only when the key info is present. It takes the key, the digest and
            // the signature algorithm, and the casts throw ClassCastException on other types.
            aa = new nl.galtatia.mrtd.model.ActiveAuthenticationResult(
                    aaResult.keyInfo != null ? new AAConfig(
                            (PublicKey) aaResult.keyInfo.getFirst(),
                            (String) aaResult.keyInfo.getSecond(),
                            (String) aaResult.keyInfo.getThird()
                    ) : null,
                    aaResult.challenge,
                    aaResult.response
            );
        }

        // paceStatus, paceCode and paceResult hold the chipAuth fields of the reader status.
        int paceStatus;
        synchronized (status) {
            paceStatus = status.chipAuthStatus;
        }
        VerificationStatus.Verdict paceVerdict = verificationVerdict(paceStatus);
        int paceCode;
        synchronized (status) {
            paceCode = status.chipAuthCode;
        }
        VerificationStatus.ReasonCode paceReason = verificationReasonCode(paceCode);
        CAResult paceResult;
        synchronized (status) {
            paceResult = status.chipAuthResult;
        }

        // pace is null whenever the chip authentication result is null.
        nl.galtatia.mrtd.model.CAResult pace = paceResult != null
                ? new nl.galtatia.mrtd.model.CAResult(
                    paceResult.keyId,
                    null,
                    paceResult.ephemeralPrivateKey,
                    paceResult.oid,
                    paceResult.encryptedResponse
                )
                : null;

        // Arguments follow the constructor's order: data groups with hashes, BAC, the passiveAuth
        // group, the activeAuth group, then the chipAuth group.
        return new VerificationStatus(
                dataGroupVerdict,
                dataGroupReason,
                hashes,
                bacVerdict,
                bacReason,
                activeVerdict,
                activeReason,
                activeChallenge,
                aaVerdict,
                aaReason,
                aaResult != null ? aa : null,
                paceVerdict,
                paceReason,
                pace
        );
    }
}
