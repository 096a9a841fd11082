/*
 * Converts chip-reading results into report records. toSodData turns a parsed SODFile into a
 * SecurityObjectData: per-data-group hashes, algorithm names, signer certificate bytes, issuer,
 * serial number, and LDS and Unicode versions. fillVerification copies a VerificationStatus into
 * ScanOptions. It writes each check's status and reason as enum names, the active authentication
 * challenge and response with their key configuration, and the chip authentication key id and OID.
 * It also adds one summary per certificate in the chain. Missing numbers and names inside these
 * summaries are written as the marker text "<<NULL>>" rather than null.
 */
package app.mrz.check;

import java.math.BigInteger;
import java.security.Key;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import javax.security.auth.x500.X500Principal;

import nl.galtatia.mrtd.model.AAConfig;
import nl.galtatia.mrtd.model.ActiveAuthenticationResult;
import nl.galtatia.mrtd.model.CAResult;
import nl.galtatia.mrtd.model.VerificationStatus;

import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.icao.LDSVersionInfo;
import org.jmrtd.lds.SODFile;

import passport.SecurityObjectData;

import report.ActiveAuthData;
import report.AaConfigData;
import report.CaResultData;
import report.CertificateData;
import report.ScanOptions;

public final class DocumentMapper {
    public final ProjectionSupport support;

    public DocumentMapper(ProjectionSupport projectionSupport) {
        fe.Intrinsics.checkNotNullParameter(projectionSupport, "projectionSupport");
        this.support = projectionSupport;
    }

    /**
     * Returns the digest stored under the data group number tag, unless the label "DG" plus tag
     * (for example "DG2" for tag 2) is in hiddenEntries, in which case it returns null. A tag
     * absent from the map also yields null.
     */
    public static byte[] dataGroupBytes(Set hiddenEntries, TreeMap digestMap, int tag) {
        if (hiddenEntries.contains("DG" + tag)) return null;
        return (byte[]) digestMap.get(tag);
    }

    /**
     * Returns null for a null SODFile. The mask set starts empty here, so every hash the SOD holds
     * is copied, and fallbackBytes, when non-null, becomes the raw data.
     */
    public static SecurityObjectData toSodData(byte[] fallbackBytes, SODFile sodFile) {
        SecurityObjectData result = new SecurityObjectData();
        if (sodFile == null) return null;
        Set mask = new HashSet();

        if (fallbackBytes != null && mask.isEmpty()) {
            result.setRawData(fallbackBytes);
        }

        // Groups 1 to 16 are queried one at a time. A group the SOD does not list leaves its hash
        // field null.
        TreeMap hashTable = sodFile.g();
        result.setDg1hash(dataGroupBytes(mask, hashTable, 1));
        result.setDg2hash(dataGroupBytes(mask, hashTable, 2));
        result.setDg3hash(dataGroupBytes(mask, hashTable, 3));
        result.setDg4hash(dataGroupBytes(mask, hashTable, 4));
        result.setDg5hash(dataGroupBytes(mask, hashTable, 5));
        result.setDg6hash(dataGroupBytes(mask, hashTable, 6));
        result.setDg7hash(dataGroupBytes(mask, hashTable, 7));
        result.setDg8hash(dataGroupBytes(mask, hashTable, 8));
        result.setDg9hash(dataGroupBytes(mask, hashTable, 9));
        result.setDg10hash(dataGroupBytes(mask, hashTable, 10));
        result.setDg11hash(dataGroupBytes(mask, hashTable, 11));
        result.setDg12hash(dataGroupBytes(mask, hashTable, 12));
        result.setDg13hash(dataGroupBytes(mask, hashTable, 13));
        result.setDg14hash(dataGroupBytes(mask, hashTable, 14));
        result.setDg15hash(dataGroupBytes(mask, hashTable, 15));
        result.setDg16hash(dataGroupBytes(mask, hashTable, 16));

        result.setDigestAlgorithm(sodFile.h());
        result.setDigestEncryptionAlgorithm(ph.i.c(sodFile.e));

        // A certificate that cannot be encoded is recorded as a null certificate plus the
        // exception message, so the mapping goes on instead of failing. A missing certificate gets
        // a fixed error text instead.
        try {
            if (sodFile.j() == null) {
                result.setDocSigningCertificateError("DocSigningCertificate is null");
            } else {
                result.setDocSigningCertificate(sodFile.j().getEncoded());
                result.setDocSigningCertificateError(null);
            }
        } catch (CertificateException certificateFail) {
            result.setDocSigningCertificate(null);
            result.setDocSigningCertificateError(certificateFail.getMessage());
        }

        result.setEncryptedDigest(ph.i.f(sodFile.e).getEncryptedDigest().getOctets());
        X500Principal issuerName = sodFile.k();
        if (issuerName != null) {
            result.setIssuerX500Principal(issuerName.getEncoded());
        }

        IssuerAndSerialNumber issuerSerial = ph.i.e(sodFile.e);
        // The serial is kept as a BigInteger and later written as decimal text, so serial 0x1F
        // becomes "31". A missing issuer-and-serial entry leaves the serial number null.
        BigInteger serialUnwrapped = issuerSerial == null ? null : issuerSerial.getSerialNumber().getValue();

        LDSVersionInfo ldsInfo = SODFile.l(sodFile.e).getVersionInfo();
        // The LDS and Unicode versions each stay null when the SOD carries no version info.
        result.setLdsVersion(ldsInfo == null ? null : ldsInfo.getLdsVersion());
        result.setSerialNumber(serialUnwrapped != null ? serialUnwrapped.toString() : null);
        result.setSignerInfoDigestAlgorithm(ph.i.g(sodFile.e));

        LDSVersionInfo versionInfo = SODFile.l(sodFile.e).getVersionInfo();
        String unicodeText = versionInfo != null ? versionInfo.getUnicodeVersion() : null;
        result.setUnicodeVersion(unicodeText);
        return result;
    }

    /**
     * Does nothing when scanOptions is null. Otherwise status must be non-null, and every status
     * and reason getter must return non-null, because name() is called on each result directly.
     */
    public final void fillVerification(VerificationStatus status, ScanOptions scanOptions) {
        if (scanOptions == null) return;

        scanOptions.setAaReason(status.getAAReason().name());
        scanOptions.setAaStatus(status.getAA().name());

        ActiveAuthenticationResult aaResult = status.getAAResult();
        // The active authentication payload exists only when the status has a result. Its public
        // key is stored in encoded form, and a missing AAConfig leaves aaConfig null.
        ActiveAuthData aaPayload = aaResult == null ? null : new ActiveAuthData(0);
        if (aaResult != null && aaPayload != null) {
            aaPayload.setChallenge(aaResult.getChallenge());
            aaPayload.setResponse(aaResult.getResponse());

            AAConfig aaConfig = aaResult.getAAConfig();
            AaConfigData aaConfigData = null;
            if (aaConfig != null) {
                AaConfigData aaConfigValue = new AaConfigData();
                aaConfigValue.setDigestAlgorithm(aaConfig.getDigestAlgorithm());

                Key passiveKey = aaConfig.getPublicKey();
                aaConfigValue.setPublicKey(passiveKey == null ? null : passiveKey.getEncoded());

                aaConfigValue.setSignatureAlgorithm(aaConfig.getSignatureAlgorithm());
                aaConfigData = aaConfigValue;
            }
            aaPayload.setAaConfig(aaConfigData);
        }
        scanOptions.setActiveAuthResult(aaPayload);

        scanOptions.setCsReason(status.getCSReason().name());
        scanOptions.setCsStatus(status.getCS().name());
        scanOptions.setDsReason(status.getDSReason().name());
        scanOptions.setDsStatus(status.getDS().name());
        scanOptions.setEacCaReason(status.getEACCAReason().name());
        scanOptions.setEacCaStatus(status.getEACCA().name());

        CAResult caResult = status.getEACCAResult();
        CaResultData caPayload = caResult == null ? null : new CaResultData(0);
        if (caResult != null && caPayload != null) {
            caPayload.clear();

            ProjectionSupport projection = this.support;
            java.math.BigInteger keyIdValue = caResult.getKeyId();

            projection.getClass();
            // A key id of 5 is stored as "5". A missing key id becomes "<<NULL>>", so keyId is
            // never null whenever a CA result exists.
            String keyIdText = keyIdValue == null ? null : keyIdValue.toString();
            if (keyIdText == null) keyIdText = "<<NULL>>";
            caPayload.setKeyId(keyIdText);
            caPayload.setOid(caResult.getOid());
        }
        scanOptions.setEacCaResult(caPayload);

        scanOptions.setHtReason(status.getHTReason().name());
        scanOptions.setHtStatus(status.getHT().name());

        Iterable<Certificate> certs = status.getCertificateChain();
        ArrayList certificateList = null;
        if (certs != null) {
            ArrayList aggregate = new ArrayList();
            for (Certificate item : certs) {
                // Null chain entries are skipped. Every other entry yields one CertificateData
                // holding its runtime class name and an x509 flag saying whether it is an
                // X509Certificate.
                CertificateData nestedItem = item == null ? null : new CertificateData(0);
                if (item != null && nestedItem != null) {
                    if (item instanceof X509Certificate) {
                        nestedItem.setClassName(((Object) item).getClass().getName());
                        X509Certificate x509Item = (X509Certificate) item;
                        // The issuer and subject are stored as the Principal's toString text, so
                        // their exact format follows the certificate provider.
                        Principal issuerPrincipal = x509Item.getIssuerDN();

                        ProjectionSupport projection = this.support;
                        projection.getClass();

                        String issuerLabel = issuerPrincipal == null ? null : issuerPrincipal.toString();
                        if (issuerLabel == null) issuerLabel = "<<NULL>>";
                        nestedItem.setIssuer(issuerLabel);

                        nestedItem.setNotAfter(x509Item.getNotAfter());
                        nestedItem.setNotBefore(x509Item.getNotBefore());

                        BigInteger serialValue = x509Item.getSerialNumber();
                        String serialText = serialValue == null ? null : serialValue.toString();
                        if (serialText == null) serialText = "<<NULL>>";
                        nestedItem.setSerialNumber(serialText);

                        nestedItem.setSigAlgName(x509Item.getSigAlgName());
                        Principal subjectPrincipal = x509Item.getSubjectDN();
                        String subjectLabel = subjectPrincipal == null ? null : subjectPrincipal.toString();
                        if (subjectLabel == null) subjectLabel = "<<NULL>>";
                        nestedItem.setSubject(subjectLabel);
                        nestedItem.setVersion(x509Item.getVersion());
                        nestedItem.setX509(Boolean.TRUE);
                    } else {
                        nestedItem.setClassName(((Object) item).getClass().getName());
                        nestedItem.setX509(Boolean.FALSE);
                    }
                    aggregate.add(nestedItem);
                }
            }
            // An empty result, including a chain made only of nulls, is stored as null rather than
            // as an empty list.
            if (!aggregate.isEmpty()) certificateList = aggregate;
        }
        scanOptions.setCertificateChain(certificateList);
    }
}
