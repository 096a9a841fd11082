/*
 * Decides how chip authentication and active authentication are recorded in a
 * VerificationStatusBuilder, based on which data groups a document lists and which were actually
 * read, and logs a feature event for each decision. It also builds the inputs for verifying active
 * authentication. createAAVerifier parses the public key from the data group that
 * getActiveAuthDataGroup picks for the document type, then pairs that key with digest and
 * signature algorithm names. An instance only holds a raw RSA cipher; every other member is
 * static.
 */
package nl.galtatia.mrtd;


import org.jmrtd.lds.icao.DG15File;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.lds.ActiveAuthenticationInfo;
import org.jmrtd.lds.SecurityInfo;

import kotlin.Triple;

import app.verification.ChallengeHolder;
import app.verification.ErrorCode;
import app.verification.IntLogEntry;
import app.verification.ReaderUtils;
import app.verification.ReadingLog;
import app.verification.FeatureEvent;
import app.verification.ThreadLocalSecurityProvider;

public final class FeatureDetector {

    public static final Logger logger = Logger.getLogger("nl.galtatia");
    public static final BouncyCastleProvider provider = ThreadLocalSecurityProvider.bouncyCastleProvider;
    public final Cipher rsaCipher;

    /**
     * A cipher creation failure is logged as a warning rather than thrown, so construction always
     * succeeds but leaves rsaCipher null; callers must check for null before using it.
     */
    public FeatureDetector() {
        Cipher c = null;
        try {
            c = Cipher.getInstance("RSA/NONE/NoPadding", provider);
        } catch (GeneralSecurityException e) {
            logger.log(Level.WARNING, "Could not construct AA RSA Cipher", e);
        }
        rsaCipher = c;
    }

    public static void detectFeatures(
            DocumentType documentType,
            Collection<Integer> dgs,
            Set<Integer> dgsTried,
            ArrayList<SecurityInfo> securityInfos,
            VerificationStatusBuilder builder,
            ReadingLog readingLog) {
        // Get the feature values into a more readily accessible format
        int dg14Tag = 14;
        // hasDg14 means the document lists DG14; didReadDg14 means a read was attempted, as
        // recorded in dgsTried. The checks below go from missing, to not read, to read but holding
        // no chip authentication keys.
        boolean hasDg14 = dgs.contains(dg14Tag);
        boolean didReadDg14 = dgsTried.contains(dg14Tag);

        // EACCA
        if (!hasDg14) {
            readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_EACCA_DG_NOT_PRESENT);
            builder.setChipAuthentication(1, 9, null);  // No EAC_DS data group. Cannot be doing EACCA.
        } else if (!didReadDg14) {
            readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_EACCA_DG_NOT_READ);
            builder.setChipAuthentication(5, 18, null);  // No EAC_DS data group read. Not doing EACCA.
        } else if (ReaderUtils.filterChipAuthKeys(securityInfos).isEmpty()) {
            readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_EACCA_NOT_PRESENT);
            builder.setChipAuthentication(1, 9, null);  // No EACCA info found (only when DG14 IS read)
        } else {
            // Reached only when DG14 was read and holds chip authentication keys. The current
            // value is read under the status object's lock; only a status of 5 is overwritten, and
            // any other earlier result is kept.
            VerificationStatus status = builder.status;
            int caStatus;
            synchronized (status) {
                caStatus = status.chipAuthStatus;
            }
            if (caStatus == 5) {
                readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_EACCA_PRESENT);
                builder.setChipAuthentication(3, 10, null);  // Full EACCA feature, do not attempt EACCA
            }
        } // Otherwise, EACCA was attempted and produced (un)verified status

        // AA
        switch (documentType) {
            case ICAO_MRTD:
                if (dgs.contains(15)) {
                    readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_AA_DG_PRESENT);
                    builder.setActiveAuthentication(3, 10, null);  // Full AA feature, do not attempt AA
                } else {
                    readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_AA_DG_NOT_PRESENT);
                    builder.setActiveAuthentication(1, 9, null);  // No AA data group found.
                }
                break;
            case EU_EDL:
                if (dgs.contains(13)) {
                    readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_AA_DG_PRESENT);
                    builder.setActiveAuthentication(3, 10, null);  // Full AA feature, do not attempt AA
                } else {
                    readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_AA_DG_NOT_PRESENT);
                    builder.setActiveAuthentication(1, 9, null);  // No AA data group found.
                }
                break;
            default:
                readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_AA_DG_NOT_PRESENT);
                builder.setActiveAuthentication(1, 9, null);  // Not a supported document type for Active Authentication
        }
    }

    /**
     * Returns a Triple of public key, digest algorithm name and signature algorithm name, or null
     * when no usable key or algorithm is found; errors go to readingLog instead of being thrown.
     */
    public static Triple createAAVerifier(DocumentType documentType, Map<Integer, byte[]> dataGroups, ArrayList<SecurityInfo> securityInfos, ReadingLog readingLog) {
        PublicKey pk = null;

        try {
            // For an unsupported document type, getActiveAuthDataGroup throws
            // NumberFormatException, which is swallowed below and leaves pk null. The bytes are
            // parsed as a DG15File for both document types.
            byte[] dgByte = dataGroups.get(getActiveAuthDataGroup(documentType));
            if (dgByte != null) {
                pk = new DG15File(new ByteArrayInputStream(dgByte)).getPublicKey();
            }
        } catch (NumberFormatException ignore) {
            // Unsupported document type.
        } catch (Exception e) {
            readingLog.logException(ErrorCode.FEATURE_DETECTION_AA_CANNOT_READ_DG, e);
        }

        if (pk == null) {
            readingLog.logEntry(FeatureEvent.FEATURE_DETECTION_AA_PUBLIC_KEY_IS_NULL);
            return null;
        }

        try {
            String pkAlgorithm = pk.getAlgorithm();
            // RSA keys get fixed SHA1 and ISO 9796-2 names without consulting securityInfos.
            if ("RSA".equals(pkAlgorithm)) {
                return new Triple(pk, "SHA1", "SHA1WithRSA/ISO9796-2");
            } else if ("EC".equals(pkAlgorithm) || "ECDSA".equals(pkAlgorithm)) {
                if (securityInfos == null) {
                    return null;
                }

                ArrayList<ActiveAuthenticationInfo> eSecurityInfos = new ArrayList<>();
                for (SecurityInfo securityInfo : securityInfos) {
                    if (securityInfo instanceof ActiveAuthenticationInfo) {
                        eSecurityInfos.add((ActiveAuthenticationInfo) securityInfo);
                    }
                }

                // An EC key with no ActiveAuthenticationInfo still yields the key, with both
                // algorithm names null.
                if (eSecurityInfos.isEmpty()) {
                    return new Triple(pk, null, null);
                }
                int nrSecurityInfos = eSecurityInfos.size();
                if (nrSecurityInfos > 1) {
                    readingLog.append(new IntLogEntry(ChallengeHolder.FEATURE_DETECTION_AA_MULTIPLE_INFOS, nrSecurityInfos));
                }
                // When there are several infos, their count is logged and only the first is used.
                ActiveAuthenticationInfo eSecurityInfo = eSecurityInfos.get(0);
                String digestAlgOID = ActiveAuthenticationInfo.lookupMnemonicByOID(eSecurityInfo.getSignatureAlgorithmOID());
                // The digest name is the mnemonic up to the first WITH, matched
                // case-insensitively: SHA256withECDSA finds WITH at index 6, giving SHA256. A
                // mnemonic without WITH makes indexOf return -1, so substring throws; the catch
                // below logs that as unexpected and the method returns null.
                String digestAlg = digestAlgOID.substring(0, digestAlgOID.toUpperCase().indexOf("WITH"));
                return new Triple(pk, digestAlg, digestAlgOID);
            } else {
                readingLog.logMessage(ErrorCode.FEATURE_DETECTION_AA_PUBLIC_KEY_UNSUPPORTED, pkAlgorithm);
            }
        } catch (Exception e) {
            readingLog.logException(ErrorCode.UNEXPECTED_EXCEPTION, e);
        }

        return null;
    }

    /**
     * Maps a document type to its active authentication data group number; any other type throws
     * NumberFormatException, which createAAVerifier treats as unsupported.
     */
    public static int getActiveAuthDataGroup(DocumentType documentType) {
        switch (documentType) {
            case ICAO_MRTD:
                return 15;
            case EU_EDL:
                return 13;
            default:
                throw new NumberFormatException("Unsupported document type: " + documentType);
        }
    }
}
