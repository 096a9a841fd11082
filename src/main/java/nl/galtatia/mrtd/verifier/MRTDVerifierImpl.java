/*
 * Checks the data read from a travel document chip: data group hashes against the security object,
 * the security object's signature and certificate chain, Active Authentication responses (RSA with
 * ISO 9796-2 message recovery, or ECDSA), EAC Chip Authentication and PACE-CAM. verify is the
 * entry point. It parses DG14, copies the hash table and lets the FeatureDetector record which
 * features the document has. It then runs the enabled checks in a fixed order, each writing a
 * verdict and a code into one shared VerificationStatusBuilder, and returns the builder's copy.
 * Passive authentication runs the hash checks, then the document signature, then the chain, so
 * later steps read and overwrite what earlier ones recorded. Digest, cipher and signature objects
 * are mutable fields reused by every call on one instance, and provider-sensitive work is wrapped
 * between ThreadLocalSecurityProvider.attach and detach.
 */
package nl.galtatia.mrtd.verifier;

import net.sf.scuba.smartcards.CommandAPDU;


import org.jmrtd.lds.icao.DG14File;


import nl.galtatia.mrtd.model.HashMatchResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.PSSParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;


import org.jmrtd.protocol.PACEGMWithECDHAgreement;

import net.sf.scuba.smartcards.ResponseAPDU;

import nl.galtatia.cert.CertUtil;
import nl.galtatia.cert.DefaultTrustedCertStore;
import nl.galtatia.cert.TrustedCertStore;
import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.FeatureDetector;
import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.CAResult;
import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.SODFile;
import org.jmrtd.Util;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SignedDataUtil;
import org.jmrtd.protocol.PACECAMResult;

import org.jmrtd.protocol.EACCAProtocol;
import org.jmrtd.protocol.PACEGMMappingResult;
import org.jmrtd.protocol.SecureMessagingWrapper;

import net.sf.scuba.tlv.TLVInputStream;
import org.bouncycastle.asn1.cms.SignedData;

import kotlin.Triple;



import app.verification.ReaderUtils;
import app.verification.ReadingLog;
import app.verification.ThreadLocalSecurityProvider;

import mrtd.verify.CertificateChains;

/**
 * Results are passed to the builder's setters as two integers: the first is the verdict that
 * isPresent and the expiry check test, and the second is a code recorded with it.
 */
public class MRTDVerifierImpl implements MRTDVerifier {

    /* ------------------------------------------------------------ *
     * Constants
     * ------------------------------------------------------------ */

    /** Logger instance for this class. */
    public final static Logger log = Logger.getLogger("nl.galtatia.mrtd.verifier");

    /** BouncyCastle JCA provider. */
    public final static Provider provider = ThreadLocalSecurityProvider.bouncyCastleProvider;

    /**
     * Candidate ECDSA algorithms that verifyEcdsaSignature tries in this order when the key
     * information names no signature algorithm; the first one that verifies ends the search.
     */
    public static final String[] ecdsaAlgorithms = new String[]{
            "SHA1withECDSA", "SHA224withECDSA", "SHA256withECDSA", "SHA384withECDSA", "SHA512withECDSA", "RIPEMD160withECDSA",
    };

    /* ------------------------------------------------------------ *
     * Fields
     * ------------------------------------------------------------ */

    public final FeatureDetector featureDetector;

    /** Supplies the current date used for the certificate expiry checks. */
    public final Supplier<Date> dateSupplier = Date::new;

    /**
     * The collection of trusted cert stores that should be used
     * for chain building during the certificate status determination.
     */
    public List<TrustedCertStore> trustedCertStores;

    /**
     * Digest reused by verifyDataGroupHash for every data group. It stays null until the first
     * hash check; after that getDigestInstance resets it, or replaces it when the security
     * object's digest algorithm name changes.
     */
    public MessageDigest digest;
    /**
     * Digest for RSA Active Authentication. It is created as SHA-1 and replaced by verifyRsaAA
     * whenever the response trailer names another hash.
     */
    public MessageDigest rsaAaDigest;

    /**
     * Raw RSA with no padding, so decrypting with the public key returns the whole recovered
     * block; verifyRsaAA parses its header, message, digest and trailer itself.
     */
    public final Cipher rsaCipher;

    /**
     * Cached ECDSA verifier; verifyEcdsaSignature replaces it with a new instance when the
     * algorithm to try differs from the cached one's name.
     */
    public Signature ecdsaAaSignature;

    /**
     * Receives selected exceptions from the Chip Authentication and hash checks, in addition to
     * the class logger.
     */
    public final ExceptionLogger exceptionLogger;

    /* ------------------------------------------------------------ *
     * Public constructors
     * ------------------------------------------------------------ */

    /**
     * Creates a verifier without trusted certificate stores.
     *
     * @param exceptionLogger the exception logger, a default one is used when {@code null}
     *
     * @throws NoSuchPaddingException
     */
    public MRTDVerifierImpl(ExceptionLogger exceptionLogger) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null logger is replaced here, so later calls on exceptionLogger need no null check.
        if (exceptionLogger == null) {
            // reportException ignores its arguments, so with this default the exceptions handed
            // over are dropped and only the class logger records them.
            exceptionLogger = MRTDVerifierImpl::reportException;
        }
        this.exceptionLogger = exceptionLogger;
        // Left null; the first data group hash check creates it with the security object's
        // algorithm.
        this.digest = null;

        // Passing null as the current digest makes getDigestInstance build a new SHA-1 instance.
        this.rsaAaDigest = getDigestInstance("SHA-1", null);
        // Uses the BouncyCastle provider field; the getInstance calls in this constructor throw
        // the declared exceptions if an algorithm or padding name is not offered.
        this.rsaCipher = Cipher.getInstance("RSA/NONE/NoPadding", provider);

        // Only a starting instance; verifyEcdsaSignature swaps it whenever another algorithm name
        // is tried.
        this.ecdsaAaSignature = Signature.getInstance("SHA256withECDSA", provider);

        // Sets a JVM-wide system property read by BouncyCastle, so it affects every other
        // BouncyCastle user in the same process, not only this verifier.
        System.setProperty("org.bouncycastle.x509.allow_absent_equiv_NULL", "true");

        featureDetector = new FeatureDetector();
    }

    /**
     * Does nothing.
     */
    public static void reportException(Level level, Throwable throwable) {
    }

    /* ------------------------------------------------------------ *
     * Static factory methods
     * ------------------------------------------------------------ */
    /**
     * Get a verifier from a set of trusted certificate stores.
     *
     * @param trustedCertStoresSet
     *            the trusted stores, {@code null} is treated as an empty collection.
     * @param exceptionLogger
     *            the exception logger
     * @return a MRTD verifier, never {@code null}.
     * @throws NoSuchPaddingException
     *             if a {@link Cipher} object cannot be instantiated successfully
     *             using defined provider(s)
     */
    public static MRTDVerifier getVerifierFromTrustedCertStores(Collection<TrustedCertStore> trustedCertStoresSet, ExceptionLogger exceptionLogger) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The one-argument constructor leaves trustedCertStores unset, so the list must be
        // assigned here before the verifier is returned.
        MRTDVerifierImpl verifier = new MRTDVerifierImpl(exceptionLogger);
        if (trustedCertStoresSet == null) {
            verifier.trustedCertStores = new ArrayList<TrustedCertStore>();
        } else {
            // Copies the caller's collection, so later changes to it do not reach this verifier;
            // both branches leave a mutable ArrayList.
            verifier.trustedCertStores = new ArrayList<TrustedCertStore>(trustedCertStoresSet);
        }
        return verifier;
    }

    /**
     * Verifies Active Authentication response with RSA.
     */
    public final boolean verifyRsaAA(ActiveAuthenticationResult activeAuthenticationResult, VerificationStatusBuilder builder) {
        // attach returns a token that the finally block hands back to detach, so the thread-local
        // provider is released on every exit, including the early returns and the exception path.
        // This local Integer shadows the static provider field for the rest of the method.
        final Integer provider = ThreadLocalSecurityProvider.attach();
        try {
            final Integer expectedNumberOfDigestBytes;
            int expectedTrailerStyle;
            String digestAlgorithm;

            // keyInfo holds the public key, the expected digest algorithm (may be null) and the
            // expected signature algorithm; the last one is overwritten below for trailer style 2.
            final Triple aaResult = activeAuthenticationResult.keyInfo;
            final PublicKey publicKey = (PublicKey) aaResult.getFirst();
            String expectedDigestAlgorithm = (String) aaResult.getSecond();
            String expectedSignatureAlgorithm = (String) aaResult.getThird();
            byte[] randomNonce = activeAuthenticationResult.challenge;
            byte[] decodedPackage = activeAuthenticationResult.response;

            // Guards the cast below. A non-RSA key throws IllegalArgumentException, which the
            // catch turns into verdict 2 with code 17.
            if (!"RSA".equals(publicKey.getAlgorithm()) || !(publicKey instanceof RSAPublicKey)) {
                throw new IllegalArgumentException("Was expecting RSA public key");
            }

            RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;

            // Decrypting with the public key undoes the chip's private-key operation and yields
            // the ISO 9796-2 message block.
            rsaCipher.init(Cipher.DECRYPT_MODE, rsaPublicKey);

            // Any exception from here on, for example from an unusable response, ends in the catch
            // with verdict 2 and code 17.
            byte[] decryptedSignature = rsaCipher.doFinal(decodedPackage);

            // A final byte 0xBC marks trailer style 1: a one-byte trailer and an implied SHA-1
            // digest, whatever digest was expected. A mismatch with the expected name is only
            // logged and does not fail the check.
            if (decryptedSignature.length > 0 && decryptedSignature[decryptedSignature.length - 1] == (byte) 0xBC) {
                // trailer style == 1

                digestAlgorithm = "SHA-1";
                if (expectedDigestAlgorithm != null) {
                    if (!"SHA1".equalsIgnoreCase(expectedDigestAlgorithm) && !"SHA-1".equalsIgnoreCase(expectedDigestAlgorithm)) {
                        log.warning("Message format suggest different AA digest algorithm (SHA1) than DG14 reports (" + expectedDigestAlgorithm + ").");
                    }
                }
                expectedTrailerStyle = 1;
            } else if (decryptedSignature.length > 1 && decryptedSignature[decryptedSignature.length - 1] == (byte) 0xCC) {
                // trailer style == 2
                byte hashed = decryptedSignature[decryptedSignature.length - 2];
                // Trailer style 2 ends in two bytes, a hash identifier followed by 0xCC. The
                // identifier selects the digest and replaces the signature algorithm stored in the
                // result. For example, a block ending 0x34, 0xCC selects SHA-256 with a 32-byte
                // digest and a two-byte trailer.
                switch (hashed & 0xFF) {
                    case 0x34: // HASH_SHA256:
                        digestAlgorithm = "SHA-256";
                        expectedSignatureAlgorithm = "SHA256WithRSA/ISO9796-2";
                        break;
                    case 0x35: // HASH_SHA512:
                        digestAlgorithm = "SHA-512";
                        expectedSignatureAlgorithm = "SHA512WithRSA/ISO9796-2";
                        break;
                    case 0x36: // HASH_SHA384:
                        digestAlgorithm = "SHA-384";
                        expectedSignatureAlgorithm = "SHA384WithRSA/ISO9796-2";
                        break;
                    case 0x38: // HASH_SHA224:
                        digestAlgorithm = "SHA-224";
                        expectedSignatureAlgorithm = "SHA224WithRSA/ISO9796-2";
                        break;
                    // Any other identifier records verdict 2 with code 17 and returns before a
                    // digest is computed.
                    default:
                        log.info("Unrecognized Active Authentication signature algorithm " + Integer.toHexString(hashed & 0xFF));
                        builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
                        return false;
                }
                expectedTrailerStyle = 2;
            } else {
                // trailer style != 1 or 2 bails out
                log.info("Unrecognized Active Authentication signature algorithm");
                builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
                return false;
            }

            // The digest is rebuilt only when its algorithm name differs, for example moving from
            // SHA-1 to SHA-256; repeated responses of one style reuse the same instance.
            if (rsaAaDigest == null || !(rsaAaDigest.getAlgorithm().equals(digestAlgorithm))) {
                log.fine("Re-initializing rsaAADigest with algorithm " + expectedSignatureAlgorithm);

                this.rsaAaDigest = getDigestInstance(digestAlgorithm, rsaAaDigest);
            }

            // The digest length drives the split of the block below: 20 bytes for SHA-1, 32 for
            // SHA-256.
            expectedNumberOfDigestBytes = rsaAaDigest.getDigestLength();

            int offsetAA = 0;

            // Scans for the header, the first byte whose low four bits are 0xA; the recovered
            // message M1 starts right after it. If no byte matches, offsetAA stays 0 and M1 starts
            // at the first byte.
            int i = 0;
            while (i < decryptedSignature.length) {
                if ((((decryptedSignature[i] & 0x0f) ^ 0x0a) == 0)) {
                    offsetAA = i + 1;
                    break;
                }
                i++;
            }

            // M1 is whatever lies between the header and the digest. Example: a 128-byte block
            // with trailer 0xBC, SHA-1 and the header at index 0 gives 128 - 1 - 20 - 1 = 106, so
            // M1 is bytes 1 to 106 and the digest is bytes 107 to 126.
            int c = decryptedSignature.length - expectedTrailerStyle - expectedNumberOfDigestBytes - offsetAA;

            // If the block is too short for this layout, c is negative and the allocation throws;
            // the catch records verdict 2 with code 17.
            byte[] m_1Data = new byte[c];
            byte[] h = new byte[expectedNumberOfDigestBytes];

            System.arraycopy(decryptedSignature, offsetAA, m_1Data, 0, c);
            // The recovered digest sits directly after M1 and just before the trailer.
            System.arraycopy(decryptedSignature, offsetAA + c, h, 0, expectedNumberOfDigestBytes);

            // The digest is taken over M1 followed by the challenge, so the recovered digest
            // matches only if the chip signed this very challenge.
            rsaAaDigest.reset();
            rsaAaDigest.update(m_1Data);
            rsaAaDigest.update(randomNonce);

            boolean succeeded = true;
            final byte[] digested = rsaAaDigest.digest();

            // The recorded result carries the digest and signature algorithms derived from the
            // trailer, not the ones passed in.
            Triple used = new Triple(publicKey, digestAlgorithm, expectedSignatureAlgorithm);
            ActiveAuthenticationResult result = new ActiveAuthenticationResult(used, randomNonce, decodedPackage);
            // Equal digests record verdict 4 with code 13; unequal ones record verdict 2 with code
            // 14.
            if (Arrays.equals(h, digested)) {
                builder.setActiveAuthentication(4, 13, result);
            } else {
                builder.setActiveAuthentication(2, 14, result);
                succeeded = false;
            }

            return succeeded;
        } catch (final Exception e) {
            // On any exception the caller's original result object is recorded, not one with the
            // derived algorithms.
            builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
            MRTDVerifierImpl.log.log(Level.WARNING, "Unexpected Exception", e);
        } finally {
            ThreadLocalSecurityProvider.detach(provider);
        }
        return false;
    }

    /**
     * Get the collection of trusted certificate stores currently used for
     * trust anchor and certificate chain matching when certificate
     * trust is checked.
     * @return an unmodifiable view of the trusted certificate stores used by this instance.
     */
    public final Collection<TrustedCertStore> getTrustedCertStores() {
        // Needs trustedCertStores to be set, as the factory method and the two-argument
        // constructor do; unmodifiableList throws NullPointerException for a null list.
        return Collections.unmodifiableList(trustedCertStores);
    }

    /* ------------------------------------------------------------ *
     * Exported methods
     * ------------------------------------------------------------ */
    @Override
    public final VerificationStatus verify(DocumentType documentType,
                                     VerifierConfig config, Map<Integer, byte[]> dataGroups,
                                     SODFile securityObject,
                                     ActiveAuthenticationResult active,
                                     CAResult chipAuthentication) {

        // Every step below writes into this one builder, and the method returns what
        // builder.copy() gives for the final state.
        final VerificationStatusBuilder builder = new VerificationStatusBuilder();

        // Raw list of DG14 security infos, used by both feature detection and the AA key lookup.
        // It stays empty when DG14 is absent or cannot be parsed.
        final ArrayList dataGroup14Contents = new ArrayList();

        final byte[] rawDataGroup14Contents = dataGroups.get(14);
        if (null != rawDataGroup14Contents) {
            try {
                // A parse failure is only logged, so the remaining checks run as if DG14 held no
                // security infos.
                final DG14File df = new DG14File(new ByteArrayInputStream(rawDataGroup14Contents));
                dataGroup14Contents.addAll(df.getSecurityInfos());
            } catch (final IOException e) {
                MRTDVerifierImpl.log.log(Level.WARNING, "Could not create data group 14", e);
            }
        }

        /* ------------------------------------------------------------ *
         * Get Hash Table data & perform basics verifications.
         * ------------------------------------------------------------ */
        final Map</* DG */ Integer,/* Hashes */byte[]> hashTable = new TreeMap<Integer, byte[]>();
        // The TreeMap orders entries by data group number. Without a security object the table
        // stays empty and feature detection sees no hashed groups.
        if (null != securityObject) {
            final Map</* DG */ Integer,/* Hashes */byte[]> table = securityObject.getDataGroupHashes();
            hashTable.putAll(table);
        }

        // A fresh reading log for each call, handed to both the feature detector and the AA key
        // lookup.
        final ReadingLog readingLog = new ReadingLog();

        // feature detection happens here
        featureDetector.detectFeatures(documentType, hashTable.keySet(), dataGroups.keySet(), dataGroup14Contents, builder, readingLog);

        // Read after detection, so the presence checks below test the verdicts that detection
        // recorded.
        final VerificationStatus status = builder.status;

        /* ------------------------------------------------------------ *
         * Verifications for Active Authentication (optional)
         * ------------------------------------------------------------ */
        if (config.verifyActiveAuthentication) {
            // The AA key, digest and signature algorithm come from the detector, not from the
            // caller. They replace the key information in the caller's result, while its challenge
            // and response are kept.
            final Triple detectedAAKey = featureDetector.createAAVerifier(documentType, dataGroups, dataGroup14Contents, readingLog);
            ActiveAuthenticationResult activeAuthentication = null;
            // Without a caller result, activeAuthentication stays null and verifyAA records
            // verdict 3 with code 10.
            if (null != active) {
                activeAuthentication = new ActiveAuthenticationResult(detectedAAKey, active.challenge, active.response);
            }

            // AA is verified only when detection left a verdict from 2 to 4; any other verdict
            // leaves detection's entry as it is.
            if (isPresent(status.activeAuthStatus)) {
                verifyAA(documentType, activeAuthentication, builder);
            }
        }

        /* ------------------------------------------------------------ *
         * Verifications for EAC Chip Authentication (protocol 1)
         * ------------------------------------------------------------ */
        if (config.verifyChipAuthentication) {
            if (isPresent(status.chipAuthStatus)) {
                // Passes the raw DG14 bytes, which verifyEACCA parses again itself; a verdict
                // outside 2 to 4 skips the check.
                verifyEACCA(documentType, chipAuthentication, dataGroups.get(14), builder);
            }
        }

        /* ------------------------------------------------------------ *
         * Verifications for Passive Authentication
         * ------------------------------------------------------------ */
        if (!config.verifyPassiveAuthentication) {
            // With passive authentication disabled, both passive entries get verdict 3 with code
            // 18 and no hash or signature work is done.
            builder.setPassiveAuthentication(3, 18);
            builder.setDataGroupHashes(3, 18, null);

        } else {
            // Order matters: verifyHT fills the per-group results, verifyDS then sets the passive
            // verdict, and verifyCS reads that verdict before its expiry check.
            verifyHT(dataGroups, securityObject, builder);
            verifyDS(securityObject, builder);
            verifyCS(securityObject, builder);
        }

        /* ------------------------------------------------------------ *
         * Return Verification Status to caller
         * ------------------------------------------------------------ */
        return builder.copy();
    }

    /**
     * The result object is checked before the document type, so a null result records verdict 3
     * with code 10 even when documentType is null; only a non-null result with a null type throws.
     */
    @Override
    public final boolean verifyAA(final DocumentType documentType, final ActiveAuthenticationResult activeAuthenticationResult, final VerificationStatusBuilder builder) {
        if (null == activeAuthenticationResult) {
            builder.setActiveAuthentication(3, 10, null);
            return false;
        }
        if (null == documentType) {
            throw new IllegalArgumentException("Document type is null");
        }

        try {
            // A missing response or missing key information records verdict 2 with code 17 without
            // doing any cryptography.
            if (null == activeAuthenticationResult.response) {
                log.warning("Active Authentication response is null");
                builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
                return false;
            }
            final Triple aaResult = activeAuthenticationResult.keyInfo;
            if (null == aaResult) {
                log.warning("Could not determine Active Authentication configuration");
                builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
                return false;
            }
            final PublicKey publicKey = (PublicKey) aaResult.getFirst();
            final String algorithm = publicKey.getAlgorithm();
            boolean success = false;
            // Dispatches on the key's algorithm name: RSA keys take the message-recovery path, EC
            // or ECDSA keys the r and s path, and any other name records verdict 2 with code 20.
            if ("RSA".equals(algorithm)) {
                success = verifyRsaAA(activeAuthenticationResult, builder);
            } else if ("EC".equals(algorithm) || "ECDSA".equals(algorithm)) {
                success = verifyEcdsaAAResponse(activeAuthenticationResult, builder);
            } else {
                log.warning("Unsupported Active Authentication public key type " + publicKey.getClass().getSimpleName());
                builder.setActiveAuthentication(2, 20, activeAuthenticationResult);
            }

            return success;
        } catch (final Exception e) {
            // Reached by exceptions thrown out of the ECDSA path or by a failing key cast;
            // verifyRsaAA catches its own exceptions.
            MRTDVerifierImpl.log.log(Level.WARNING, "Exception during Active Authentication verification", e);
            builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public final void verifyCS(SODFile securityObject, final VerificationStatusBuilder builder) {
        // Decides whether the document signer certificate chains to a trusted anchor, and records
        // the outcome and the chain through setDataGroupHashes. The list starts with the signer
        // certificate and the chain is appended after it.
        try {
            final List<Certificate> certificateChainWithTrustAnchor = new ArrayList<Certificate>();
            // Without a security object, verdict 2 with code 3 is recorded together with an empty
            // chain.
            if (null == securityObject) {
                builder.setDataGroupHashes(2, 3, certificateChainWithTrustAnchor);
                return;
            }

            /* ------------------------------------------------------------ *
             * Get document signing certificate.
             * ------------------------------------------------------------ */
            final List<Certificate> dsCertificates = new ArrayList<Certificate>();
            // The issuer and serial number identify the signer for chain building; a missing
            // IssuerAndSerialNumber leaves the serial null.
            final X500Principal issuer = securityObject.getIssuerX500Principal();
            final IssuerAndSerialNumber issuerAndSerialNumber = SignedDataUtil.getIssuerAndSerialNumber(signedData(securityObject));
            final BigInteger serialNumber = issuerAndSerialNumber == null ? null : issuerAndSerialNumber.getSerialNumber().getValue();
            // This local Integer shadows the static provider field for the rest of the method,
            // which is why the chain builder call below names MRTDVerifierImpl.provider
            // explicitly.
            final Integer provider = ThreadLocalSecurityProvider.attach();
            try {
                // A failure while reading or filtering the embedded certificates is logged and
                // leaves dsCertificates empty. Chain building then goes on with the selected
                // signer certificate alone.
                dsCertificates.addAll(CertUtil.filterCertificates(securityObject.getDocSigningCertificates(), CertUtil.defaultCertificateFilter));
            } catch (final Exception e) {
                MRTDVerifierImpl.log.log(Level.WARNING, "Error getting document signing certificate", e);
            } finally {
                ThreadLocalSecurityProvider.detach(provider);
            }

            // Selected separately from the filtered list. When it is null the chain list stays
            // empty, but building is still tried.
            final X509Certificate dsCertificate0 = getDocumentSignerCertificate(securityObject);
            if (null == dsCertificate0) {
                log.warning("Error getting document signing certificate from security object ");
            } else {
                certificateChainWithTrustAnchor.add(dsCertificate0);
            }

            // Missing stores record 2, 6 and return. Missing anchors record 2, 6 without
            // returning; chain building is still attempted, and its outcome may overwrite that result.
            if (null == trustedCertStores || trustedCertStores.isEmpty()) {
                log.warning("No CSCA certificate stores found.");
                builder.setDataGroupHashes(2, 6, certificateChainWithTrustAnchor);
                return;
            }

            // Anchors from all stores are merged into one set, so an anchor found in several
            // stores counts once.
            final HashSet trustAnchors = new HashSet();
            for (final TrustedCertStore trustedCertStore : trustedCertStores) {
                trustAnchors.addAll(trustedCertStore.getTrustAnchors());
            }
            if (trustAnchors.isEmpty()) {
                log.warning("No CSCA trust anchors found.");
                builder.setDataGroupHashes(2, 6, certificateChainWithTrustAnchor);
            }

            // The validation date becomes the latest notBefore among the document signing
            // certificates. Example: notBefore values T1 earlier than T2 give T2. A null first
            // certificate leaves the date null until a later certificate sets it.
            Date validationDate = null;
            for (final Certificate certificate : dsCertificates) {
                Date notBefore = null;
                if (null != certificate) {
                    notBefore = ((X509Certificate) certificate).getNotBefore();
                }
                if (null == validationDate || null != notBefore && notBefore.after(validationDate)) {
                    // first one or latest one seen wins.
                    validationDate = notBefore;
                }
            }

            // buildChain receives the selected certificate, all embedded ones, the date, the
            // signer identity, the anchors and the stores; a null answer means no chain was found.
            final ArrayList<Certificate> result = CertificateChains.buildChain(dsCertificate0, dsCertificates, validationDate, issuer, serialNumber, trustAnchors, trustedCertStores,
                    MRTDVerifierImpl.provider);

            /* ------------------------------------------------------------ *
             * Could not determine chain of certificates. Return CS failed
             * ------------------------------------------------------------ */
            if (null == result) {
                builder.setDataGroupHashes(2, 3, certificateChainWithTrustAnchor);
                return;
            }

            /* ------------------------------------------------------------ *
             * Chain found. Add its certificates after the document
             * signing certificate.
             * ------------------------------------------------------------ */
            for (final Certificate certificate : result) {
                // The signer certificate is already first in the list, so the chain's copy of it
                // is skipped and it does not appear twice.
                if ((dsCertificate0 == null) || !dsCertificate0.equals(certificate)) {
                    certificateChainWithTrustAnchor.add(certificate);
                }
            }

            // One entry or fewer means nothing was added beyond the signer certificate, which is
            // treated like a missing chain: verdict 2 with code 3.
            if (certificateChainWithTrustAnchor.size() <= 1) {
                builder.setDataGroupHashes(2, 3, certificateChainWithTrustAnchor);
                return;
            }

            /* ------------------------------------------------------------ *
             * Check the document signing certificates and the chain for
             * expiry against the current date.
             * ------------------------------------------------------------ */
            final VerificationStatus status = builder.status;
            // The verdict is read under the status object's lock, the same lock verifyHT uses for
            // its reads.
            final int expirationStatus;
            synchronized (status) {
                expirationStatus = status.passiveAuthStatus;
            }
            // Expiry is checked only when that verdict is 5. For any other value the method ends
            // here without recording a final chain verdict.
            if (expirationStatus == 5) {
                // The time comes from dateSupplier, which is bound to the current clock.
                final Date now = dateSupplier.get();
                // A document signing certificate that is null, not X.509 or past its notAfter
                // records verdict 2 with code 2. The chain list then gets the same check, and
                // verdict 4 with code 4 is recorded only if every certificate passes.
                for (final Certificate c : dsCertificates) {
                    if (c == null || !(c instanceof X509Certificate) || now.after(((X509Certificate) c).getNotAfter())) {
                        builder.setDataGroupHashes(2, 2, certificateChainWithTrustAnchor);
                        return;
                    }
                }
                for (final Certificate c : certificateChainWithTrustAnchor) {
                    if (c == null || !(c instanceof X509Certificate) || now.after(((X509Certificate) c).getNotAfter())) {
                        builder.setDataGroupHashes(2, 2, certificateChainWithTrustAnchor);
                        return;
                    }
                }
                builder.setDataGroupHashes(4, 4, certificateChainWithTrustAnchor);
            }
        } catch (final Exception e) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Exception", e);
            // Any exception ends with verdict 2, code 14 and an empty list, dropping whatever
            // chain was gathered.
            builder.setDataGroupHashes(2, 14, Collections.EMPTY_LIST);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void verifyDS(SODFile securityObject, final VerificationStatusBuilder builder) {
        // Records verdict 5 with code 18 first, then overwrites it: 4 and 13 when the signature
        // checks out, 2 and 14 when it does not, or 2 and 17 if anything throws.
        try {
            builder.setPassiveAuthentication(5, 18);
            // A missing security object or empty certificate list yields a null certificate, for
            // which verifyDocumentSignature returns false, so that case records 2 and 14.
            final X509Certificate docSigningCert = getDocumentSignerCertificate(securityObject);
            if (verifyDocumentSignature(docSigningCert, securityObject)) {
                builder.setPassiveAuthentication(4, 13);
            } else {
                builder.setPassiveAuthentication(2, 14);
            }
        } catch (final Exception e) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Unexpected exception", e);
            builder.setPassiveAuthentication(2, 17);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final boolean verifyEACCA(DocumentType docType, CAResult eacCA, byte[] rawDg14, VerificationStatusBuilder builder) {
        // Redoes the key agreement from the stored ephemeral private key and the chip's DG14 key,
        // derives fresh secure messaging keys, and decrypts the chip's first protected response;
        // success needs that response to equal the start of DG14. With no CA result at all,
        // verdict 3 with code 10 is recorded.
        if (eacCA == null) {
            builder.setChipAuthentication(3, 10, null);
            return false;
        }

        final ResponseAPDU encryptedResponse = eacCA.encryptedResponse;
        // Without the encrypted response or the DG14 bytes nothing can be recomputed, so verdict 2
        // with code 17 is recorded.
        if (null == encryptedResponse || null == rawDg14) {
            MRTDVerifierImpl.log.info("EAC-CA validation failed due to absense of encrypted response or absense of dg14Contents");
            builder.setChipAuthentication(2, 17, eacCA);
            return false;
        }

        final Collection dg14Contents;
        try {
            // DG14 is parsed again from the raw bytes passed in, not taken from verify's parsed
            // list.
            final DG14File df = new DG14File(new ByteArrayInputStream(rawDg14));
            dg14Contents = df.getSecurityInfos();
        } catch (final IOException e) {
            MRTDVerifierImpl.log.log(Level.SEVERE, "Unexpected exception", e);
            builder.setChipAuthentication(2, 17, eacCA);
            return false;
        }

        PrivateKey ephemeralPrivateKey = eacCA.ephemeralPrivateKey;
        // The DG14 public key is looked up by the key identifier stored in the CA result; when
        // there is no match, verdict 2 with code 9 is recorded.
        final ChipAuthenticationPublicKeyInfo termDGCAPubInfo = ReaderUtils.findChipAuthKey(eacCA.keyId, dg14Contents);
        PublicKey terminalDGCAPubKey = null;
        if (termDGCAPubInfo != null)
            terminalDGCAPubKey = termDGCAPubInfo.getSubjectPublicKey();

        if (terminalDGCAPubKey == null) {
            MRTDVerifierImpl.log.info("Could not find a matching CA public key.");
            builder.setChipAuthentication(2, 9, eacCA);
            return false;
        }
        if (ephemeralPrivateKey == null) {
            MRTDVerifierImpl.log.info("EAC-CA validation failed due to absense of encrypted response");
            builder.setChipAuthentication(2, 17, eacCA);
            return false;
        }
        final String oidUsed = eacCA.oid;
        // The protocol OID selects both the key agreement algorithm and the session key
        // derivation; without it verdict 2 with code 17 is recorded.
        if (oidUsed == null) {
            MRTDVerifierImpl.log.info("Could not find the used oid");
            builder.setChipAuthentication(2, 17, eacCA);
            return false;
        }

        byte[] sharedSecret;
        try {
            // Agreement between the ephemeral private key and the chip's public key reproduces the
            // shared secret the chip computed, but only if the chip holds the private key that
            // matches the DG14 key.
            String algName = ChipAuthenticationInfo.toKeyAgreementAlgorithm(oidUsed);
            KeyAgreement keyAgreement = KeyAgreement.getInstance(algName, Util.getBouncyCastleProvider());
            keyAgreement.init(ephemeralPrivateKey);
            keyAgreement.doPhase(terminalDGCAPubKey, true);
            sharedSecret = keyAgreement.generateSecret();
        } catch (GeneralSecurityException se) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Could not perform key agreement. Cannot verify EAC-CA", se);
            builder.setChipAuthentication(2, 17, eacCA);
            exceptionLogger.log(Level.WARNING, se);
            return false;
        }

        SecureMessagingWrapper secureMessaging;
        try {
            // derive session keys for secure messaging from the shared secret
            secureMessaging = EACCAProtocol.restartSecureMessaging(oidUsed, sharedSecret, 256, true);
        } catch (GeneralSecurityException e) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Could derive encryption and/or mac keys.", e);
            exceptionLogger.log(Level.INFO, e);
            builder.setChipAuthentication(2, 17, eacCA);
            return false;
        }
        // the response answers the first command sent after the key change; wrapping one brings the send sequence counter level with it
        secureMessaging.wrap(new CommandAPDU(0x00, 0xB0, 0x00, 0x00, 256));
        // CLA 0x00 with INS 0xB0 is a READ BINARY header with Le 256. Only its effect on the
        // wrapper's counter matters here; the wrapped bytes are discarded.
        try {
            ResponseAPDU decrypted = secureMessaging.unwrap(encryptedResponse);
            /*
             * Check whether the decrypted data is the same as the first part of Data Group 14 by comparing it
             * to a prefix of the same length.
             */
            byte[] dataField = decrypted.getData();
            // The decrypted data must be at least 100 bytes long and equal the same number of
            // leading DG14 bytes. Example: 120 decrypted bytes are compared with DG14 bytes 0 to
            // 119. If DG14 is shorter, copyOf pads it with zeros and those zeros take part in the
            // comparison.
            if ((dataField.length < 100) || (!Arrays.equals(dataField, Arrays.copyOf(rawDg14, dataField.length)))) {
                MRTDVerifierImpl.log.info(String.format("EAC-CA response was not the start of data group 14 or response length was below threshold. ResponseAPDU: sw=0x%4x, dataLength=%d", decrypted.getSW(), dataField.length));
                builder.setChipAuthentication(2, 14, eacCA);
                return false;
            }
        } catch (Exception e) {
            // A MAC or decryption failure while unwrapping counts as a failed check, verdict 2
            // with code 14, not as an internal error.
            MRTDVerifierImpl.log.log(Level.INFO, "EAC-CA validation failed due to error in unwrapping", e);
            exceptionLogger.log(Level.INFO, e);
            builder.setChipAuthentication(2, 14, eacCA);
            return false;
        }

        MRTDVerifierImpl.log.info("Successfully validated the EAC-CA exchange");
        // Only this path records verdict 4, with code 16.
        builder.setChipAuthentication(4, 16, eacCA);
        return true;
    }

    /**
     * Verifies the hashes of the data groups against the hash table in the security object
     * and records the result of each data group in the builder's verification status.
     *
     * @param dataGroups
     * @param securityObject
     * @param builder
     */
    @Override
    public final void verifyHT(Map<Integer, byte[]> dataGroups, SODFile securityObject, VerificationStatusBuilder builder) {

        try {
            Map<Integer, HashMatchResult> toBeVerified;
            // The per-group result map is read under the status lock; it is null until some
            // earlier step has stored one.
            final VerificationStatus verificationStatus = builder.status;
            synchronized (verificationStatus) {
                toBeVerified = verificationStatus.dataGroupResults;
            }
            // A fresh TreeMap is recorded with verdict 5 and code 18 before any group is checked,
            // so every later setHashTables call in this method passes the same map instance.
            if (toBeVerified == null) {
                toBeVerified = new TreeMap<Integer, HashMatchResult>();
                // this assumes the dataGroup Hashes have not yet been set.
                builder.setHashTables(5, 18, toBeVerified);
            }
            // A missing security object or missing data group map records verdict 2 with code 12
            // and leaves the map unchanged.
            if (null == securityObject) {
                builder.setHashTables(2, 12, toBeVerified);
            } else if (null == dataGroups) {
                builder.setHashTables(2, 12, toBeVerified);
            } else {

                final Set<Integer> expectedDataGroups = securityObject.getDataGroupHashes().keySet();

                final Set<Integer> presentDataGroups = dataGroups.keySet();

                // Every data group that was read must be listed in the security object. Example:
                // hashes for {1, 2, 14} with groups {1, 2, 15} read leave 15 unexpected, giving
                // verdict 2 with code 12 and no hashing at all.
                if (!expectedDataGroups.containsAll(presentDataGroups)) {
                    MRTDVerifierImpl.log.warning("Some unexpected data groups found");
                    builder.setHashTables(2, 12, toBeVerified);
                } else {
                    // Each group listed in the security object is checked, including groups that
                    // were not read; for those, verifyDataGroupHash stores the stored hash with no
                    // computed one.
                    for (final int dataGroupName : expectedDataGroups) {
                        final byte[] hashableBytes = dataGroups.get(dataGroupName);
                        verifyDataGroupHash(dataGroupName, hashableBytes, securityObject, toBeVerified, builder);
                    }

                    // verifyDataGroupHash only ever records verdict 2, so a status of 5 here means
                    // no group failed and the table passes with verdict 4, code 1. Otherwise the
                    // recorded verdict and code are set again together with the final map.
                    if (verificationStatus.getDataGroupStatus() == 5) {
                        builder.setHashTables(4, 1, toBeVerified);
                    } else {
                        final int dataGroupStatus = verificationStatus.getDataGroupStatus();
                        final int dataGroupCode;
                        synchronized (verificationStatus) {
                            dataGroupCode = verificationStatus.dataGroupCode;
                        }
                        builder.setHashTables(dataGroupStatus, dataGroupCode, toBeVerified);
                    }
                }
            }

        } catch (final Exception e) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Unexpected exception", e);
            exceptionLogger.log(Level.WARNING, e);
            // Any exception records verdict 2 with code 17 and no map.
            builder.setHashTables(2, 17, null);
        }
    }

    /**
     * Checks Chip Authentication Mapping: the decrypted Chip Authentication data, taken as a
     * scalar modulo the curve order and combined with the chip's static key from EF.CardSecurity,
     * must give the chip's mapping public key. Nothing is recorded in the builder; the answer is
     * only returned.
     */
    @Override
    public final boolean verifyPACECAM(CardSecurityFile cardSecurityFile, PACECAMResult map, VerificationStatusBuilder builder) {
        if (cardSecurityFile == null) {
            MRTDVerifierImpl.log.warning("Cannot verify PACE-CAM, no EF.CardSecurity");
            return false;
        }
        try {
            byte[] nonce;
            // A missing value returns false before any key work.
            if (map.getChipAuthenticationData() == null) {
                nonce = null;
            } else {
                nonce = new byte[map.getChipAuthenticationData().length];
                System.arraycopy(map.getChipAuthenticationData(), 0, nonce, 0, nonce.length);
            }

            if (nonce == null) {
                MRTDVerifierImpl.log.warning("PACE-CAM found and executed, but no decrypted Chip Authentication data found");
                return false;
            }

            // Only ChipAuthenticationPublicKeyInfo entries are kept; when there are several, the
            // first is used and the rest are ignored.
            List<ChipAuthenticationPublicKeyInfo> chipAuthKeys =
                    ReaderUtils.filterChipAuthKeys(Collections.unmodifiableCollection(cardSecurityFile.getSecurityInfos()));

            int size = chipAuthKeys.size();
            if (size == 0) {
                MRTDVerifierImpl.log.warning("No ChipAuthenticationPublicKeyInfo to verify PACE-CAM");
                return false;
            }
            if (size > 1) {
                MRTDVerifierImpl.log.warning("Found " + size + " ChipAuthenticationPublicKeyInfos, using first one");
            }
            ChipAuthenticationPublicKeyInfo cpi = chipAuthKeys.get(0);
            PublicKey pubKey = cpi.getSubjectPublicKey();

            PACEGMMappingResult paceMapping = (PACEGMMappingResult) map.getMappingResult();
            // The static domain parameters of the mapping give the curve and its order; the casts
            // need a generic mapping over an elliptic curve, and other types throw
            // ClassCastException.
            ECParameterSpec parameterSpec = (ECParameterSpec) paceMapping.getStaticParameters();
            BigInteger order = parameterSpec.getOrder();

            // os2i reads the bytes as an unsigned big-endian integer, and reducing it modulo the
            // order keeps the scalar within the range of the group.
            BigInteger privateKeyVal = Util.os2i(nonce).mod(order);
            ECPrivateKeySpec privateKeySpec = new ECPrivateKeySpec(privateKeyVal, parameterSpec);
            KeyFactory kf = KeyFactory.getInstance("EC", provider);
            PrivateKey privateKey = kf.generatePrivate(privateKeySpec);

            // doPhase returns the whole agreed point, here the scalar times the chip's public key,
            // not just a shared secret value.
            PACEGMWithECDHAgreement mapper = new PACEGMWithECDHAgreement();
            if (!(privateKey instanceof ECPrivateKey)) {
                throw new InvalidKeyException("Not an ECPrivateKey");
            }
            mapper.init(privateKey);
            ECPoint expectedW = mapper.doPhase(pubKey);

            PublicKey mappingKey = paceMapping.getPICCMappingPublicKey();
            if (mappingKey == null) {
                MRTDVerifierImpl.log.warning("No mapping public key found during PACE-CAM verification");
                return false;
            }
            // Compares full points. Equality is the only path that returns true; a mismatch falls
            // through to false.
            if (((ECPublicKey) mappingKey).getW().equals(expectedW)) {
                return true;
            }
        } catch (GeneralSecurityException gse) {
            // Security exceptions are logged at fine level and end in false.
            MRTDVerifierImpl.log.log(Level.FINE, "Security exception during PACE-CAM verification", gse);
        }

        return false;
    }

    /**
     * Splits the response into ECDSA r and s as its two halves. Example: 64 bytes give r from
     * bytes 0 to 31 and s from bytes 32 to 63. An odd length such as 65 first tries r of 32 bytes
     * with s of 33, and only if that fails r of 33 with s of 32. Each attempt records its own
     * verdict, so the builder keeps the verdict of the last attempt made.
     */
    public final boolean verifyEcdsaAAResponse(ActiveAuthenticationResult activeAuthenticationResult, VerificationStatusBuilder builder) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException {

        byte[] packageSignature = activeAuthenticationResult.response;
        int half = packageSignature.length / 2;
        if (packageSignature.length % 2 != 0) {
            log.warning("Active Authentication response is not of even length");
            return verifyEcdsaSignature(Util.os2i(packageSignature, 0, half), Util.os2i(packageSignature, half, half + 1), activeAuthenticationResult, builder) ||
                    verifyEcdsaSignature(Util.os2i(packageSignature, 0, half + 1), Util.os2i(packageSignature, half + 1, half), activeAuthenticationResult, builder);
        } else {
            return verifyEcdsaSignature(Util.os2i(packageSignature, 0, half), Util.os2i(packageSignature, half, half), activeAuthenticationResult, builder);
        }
    }

    /**
     * Verifies hash of one data group, also checks if the data group was present in the first place (!)
     * Stores an entry in toBeVerified map for this data group when a stored hash value is present
     * in the security object.
     * @param dataGroupName the name of the data group.
     * @param d         the actual bytes of the data group.
     * @param credential
     * @param toBeVerified
     * @param builder
     */
    public final void verifyDataGroupHash(int dataGroupName, byte[] d, SODFile credential, Map<Integer, HashMatchResult> toBeVerified, VerificationStatusBuilder builder) {

        // Failing to read the stored hash, or having none for this group, records verdict 2 with
        // code 15 and adds no map entry.
        byte[] stored;
        try {
            Map<Integer, byte[]> hashs = credential.getDataGroupHashes();
            stored = hashs.get(dataGroupName);
        } catch (Exception e) {
            log.log(Level.WARNING, "Could not get stored hash from security object", e);
            builder.setHashTables(2, 15, toBeVerified);
            return;
        }

        if (null == stored) {
            builder.setHashTables(2, 15, toBeVerified);
            return;
        }

        // A group that is listed but was not read gets an entry with a null computed hash, and no
        // verdict is recorded here.
        if (null == d) {
            HashMatchResult result = new HashMatchResult(stored, null);
            toBeVerified.put(dataGroupName, result);
            return;
        }

        // The security object's digest algorithm drives the shared digest field: getDigestInstance
        // resets it when the name matches and replaces it otherwise. A null or unknown name
        // records verdict 2 with code 19 and a null map.
        final String swapDigestAlgorithm = credential.getDigestAlgorithm();

        try {
            digest = getDigestInstance(swapDigestAlgorithm, digest);
        } catch (NoSuchAlgorithmException nsae) {
            log.log(Level.WARNING, "Unsupported digest algorithm exception during hash match verification", nsae);
            builder.setHashTables(2, 19, null);
            return;
        }
        try {
            // The entry is stored before the comparison, so it holds both hashes whether or not
            // they match; a mismatch additionally records verdict 2 with code 5.
            final byte[] computed = digest.digest(d);
            HashMatchResult result = new HashMatchResult(stored, computed);
            toBeVerified.put(dataGroupName, result);
            if (!Arrays.equals(stored, computed)) {
                builder.setHashTables(2, 5, toBeVerified);
            }

        } catch (final Exception e) {
            // A digest failure stores the stored hash with a null computed one and records verdict
            // 2 with code 17.
            log.log(Level.INFO, "Unexpected exception during hash match verification", e);
            HashMatchResult result = new HashMatchResult(stored, null);
            toBeVerified.put(dataGroupName, result);
            builder.setHashTables(2, 17, toBeVerified);
        }
    }

    /* ------------------------------------------------------------ *
     * Constructors
     * ------------------------------------------------------------ */
    /**
     * Constructor. Can be used if it is necessary to provide instances of
     * JCE {@code CertStore} directly. Use this when any of the certificate
     * stores provided includes a CRL (Certificate Revocation List) since
     * JCE {@code CertStore} interface also knows how to store CRLs. In
     * other cases, use
     * {@link MRTDVerifierImpl#getVerifierFromTrustedCertStores(Collection, ExceptionLogger)}.
     *
     * @param trustedStoresSet the {@code CertStore} instances to use, {@code null}
     *                         results in an empty list of trusted stores.
     * @param exceptionLogger  the exception logger
     * @throws NoSuchPaddingException
     */
    public MRTDVerifierImpl(Collection<CertStore> trustedStoresSet, ExceptionLogger exceptionLogger) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The one-argument constructor sets up the cryptographic objects; this constructor only
        // fills the store list. A null collection gives Collections.emptyList(), which cannot be
        // added to, and verifyCS then stops at its no-stores branch.
        this(exceptionLogger);
        if (trustedStoresSet == null) {
            this.trustedCertStores = Collections.emptyList();
        } else {
            this.trustedCertStores = new ArrayList<TrustedCertStore>(trustedStoresSet.size());
            for (final CertStore certStore : trustedStoresSet) {
                // Each CertStore is wrapped in a DefaultTrustedCertStore, in iteration order.
                this.trustedCertStores.add(new DefaultTrustedCertStore(certStore));
            }
        }
    }

    /**
     * Returns the given digest, reset, when its algorithm name equals the requested one exactly;
     * otherwise it returns a new instance. Names that Security.getAlgorithms lists for
     * MessageDigest come from the installed providers, and any other name goes to the BouncyCastle
     * provider field, which throws NoSuchAlgorithmException if it has no such digest. Names are
     * matched as exact strings, so two spellings of one algorithm count as different and create a
     * new instance.
     */
    public static MessageDigest getDigestInstance(String digestAlgorithm, MessageDigest digest) throws NoSuchAlgorithmException {
        if (digestAlgorithm == null) {
            throw new NoSuchAlgorithmException("Cannot get Message Digest for null");
        }

        if (digest == null || !(digestAlgorithm.equals(digest.getAlgorithm()))) {
            log.info("Setting digest to algorithm " + digestAlgorithm);
            Set<String> availableDigests = Security.getAlgorithms("MessageDigest");
            if (availableDigests.contains(digestAlgorithm)) {
                digest = MessageDigest.getInstance(digestAlgorithm);
            } else {
                digest = MessageDigest.getInstance(digestAlgorithm, provider);
            }
        } else {
            // reset discards any input fed earlier, so the returned digest starts from an empty
            // state.
            digest.reset();
        }
        return digest;
    }

    /**
     * Verifies the signature made over the SOd file.
     *
     * @param documentSigningCertificate The document signing certificate used to sign the
     *                                   security object. If verification fails, the reason is logged.
     * @param securityObject             The security object. If verification is unsuccessful, the
     *                                   reason is logged.
     * @return A boolean indicating whether the signature of the security
     * object is valid. Always returns false in case the certificate is {@code null}.
     */
    public static boolean verifyDocumentSignature(final X509Certificate documentSigningCertificate, final SODFile securityObject) {
        if (null == documentSigningCertificate) {
            // We couldn't get the document signer certificate from the security object
            MRTDVerifierImpl.log.warning("Could not get document signer certificate from security object");
            return false;
        }

        byte[] concatenatedSignedAttributes;
        byte[] encryptedDigest;
        try {
            // The signed attributes are the bytes the signature covers; the encrypted digest is
            // the signature value checked against them.
            concatenatedSignedAttributes = securityObject.getEContent();
            encryptedDigest = securityObject.getEncryptedDigest();
        } catch (SignatureException se) {
            return false;
        }
        final String digestAlgorithm = securityObject.getSignerInfoDigestAlgorithm();

        String signatureAlgorithmName;
        try {
            signatureAlgorithmName = securityObject.getDigestEncryptionAlgorithm();
        } catch (Exception e) {
            MRTDVerifierImpl.log.log(Level.INFO, "Could not get signature algorithm from security object", e);
            signatureAlgorithmName = null;
        }
        if (signatureAlgorithmName == null) {
            MRTDVerifierImpl.log.info("Unknown signature algorithm.");
            return false;
        }

        // PSS parameters, when present, supply the digest for the algorithm name below and are
        // also set on the Signature.
        final PSSParameterSpec pssParams = (PSSParameterSpec) securityObject.getDigestEncryptionAlgorithmParams();

        // Generic RSA names become JCA names that include a digest. Example: a SHA-256 digest with
        // RSASSA-PSS and no parameters gives SHA256WithRSA/PSS, and plain RSA gives SHA256WithRSA.
        // Any other name, such as an ECDSA one, is used as reported.
        if ("RSASSA-PSS".equalsIgnoreCase(signatureAlgorithmName) ||
                "RSAPSS".equalsIgnoreCase(signatureAlgorithmName) ||
                "SSAwithRSA/PSS".equalsIgnoreCase(signatureAlgorithmName)) {
            if (pssParams == null) {
                signatureAlgorithmName = digestAlgorithm.replace("-", "") + "WithRSA/PSS";
                MRTDVerifierImpl.log.info("Could not get RSASSA/PSS parameters, using: \"" + signatureAlgorithmName + "\"");
            } else {
                final String alg2 = pssParams.getDigestAlgorithm().replace("-", "") + "WithRSA/PSS";
                MRTDVerifierImpl.log.info("Replacing reported signature algorithm \"" + signatureAlgorithmName + "\" with \"" + alg2 + "\"");
                signatureAlgorithmName = alg2;
            }
        } else if ("RSA".equals(signatureAlgorithmName)) {
            final String alg2 = digestAlgorithm.replace("-", "") + "WithRSA";
            MRTDVerifierImpl.log.info("Replacing reported signature algorithm \"" + signatureAlgorithmName + "\" with \"" + alg2 + "\"");
            signatureAlgorithmName = alg2;
        } else {
            MRTDVerifierImpl.log.info("Document signer public key: " + Util.getDetailedPublicKeyAlgorithm(documentSigningCertificate.getPublicKey()));
            MRTDVerifierImpl.log.info("Using reported signature algorithm literally: \"" + signatureAlgorithmName + "\"");
        }

        // This local Integer shadows the static provider field; getSignatureInstance uses the
        // field within its own scope.
        final Integer provider = ThreadLocalSecurityProvider.attach();
        try {
            final Signature signature = getSignatureInstance(signatureAlgorithmName, (PSSParameterSpec) securityObject.getDigestEncryptionAlgorithmParams());

            // initVerify with a certificate can reject it, for example because of its key usage
            // extension, while the same public key alone is accepted; the fallback retries with
            // the bare key.
            try {
                signature.initVerify(documentSigningCertificate);
                signature.update(concatenatedSignedAttributes);
            } catch (InvalidKeyException e) {
                // Retry with the public key of the certificate.
                MRTDVerifierImpl.log.log(Level.FINE, "Exception checking DS certificate, falling back to public key", e);
                signature.initVerify(documentSigningCertificate.getPublicKey());
                signature.update(concatenatedSignedAttributes);
            }

            // For ECDSA names the signature value first passes through
            // CertificateChains.normalizeSignature.
            if (signatureAlgorithmName.contains("ECDSA")) {
                encryptedDigest = CertificateChains.normalizeSignature(encryptedDigest);
            }
            // Leading zero bytes are stripped from every signature value, whatever the algorithm.
            // Example: 00 00 30 45 ... becomes 30 45 ...; an all-zero value ends as an empty
            // array.
            if (null != encryptedDigest) {
                // Strip leading zero bytes.
                while (encryptedDigest.length > 0 && encryptedDigest[0] == 0) {
                    byte[] temp = new byte[encryptedDigest.length - 1];
                    System.arraycopy(encryptedDigest, 1, temp, 0, temp.length);
                    encryptedDigest = temp;
                }
            }
            // Any exception from creating, initialising or verifying the signature ends in false
            // after a warning.
            return signature.verify(encryptedDigest);
        } catch (final Exception e) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Exception during document signature verification using \"" + signatureAlgorithmName + "\"", e);
        } finally {
            ThreadLocalSecurityProvider.detach(provider);
        }
        return false;
    }

    /**
     * Get an appropriate JCE signature instance.
     */
    public static Signature getSignatureInstance(String algo, AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
        // ECDSA and PSS names go straight to the BouncyCastle provider field; other names try the
        // installed providers first, then Util.getBouncyCastleProvider(). Any failure in this
        // block, including setParameter rejecting the parameters, triggers one retry with the
        // provider field, and a failure there propagates to the caller.
        Signature sig = null;
        try {
            // The name test ignores case, so for example SHA256withECDSA and SHA256WithRSA/PSS
            // both qualify.
            if (algo.toUpperCase().contains("ECDSA") || algo.toUpperCase().endsWith("/PSS")) {
                sig = Signature.getInstance(algo, provider);
            } else {
                try {
                    sig = Signature.getInstance(algo);
                } catch (final Exception e) {
                    log.log(Level.FINE, "Default provider could not provide this Signature, falling back to explicit BC", e);
                    sig = Signature.getInstance(algo, Util.getBouncyCastleProvider());
                }
            }
            if (params != null) {
                sig.setParameter(params);
            }
        } catch (final Exception e) {
            MRTDVerifierImpl.log.log(Level.INFO, "Default JCE provider could not provide " + algo + ", retrying with BC", e);

            sig = Signature.getInstance(algo, provider);
            if (params != null) {
                sig.setParameter(params);
            }
        }
        return sig;
    }

    /**
     * Verifies one r and s pair over the challenge with the AA public key, recording verdict 4
     * with code 13 on success or 2 with code 14 on failure. Only IOException from the encoding is
     * caught here; other exceptions go to the caller.
     */
    public final boolean verifyEcdsaSignature(BigInteger r, BigInteger s, ActiveAuthenticationResult activeAuthenticationResult, VerificationStatusBuilder builder) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, SignatureException {

        try {
            boolean success = false;
            byte[] randomNonce = activeAuthenticationResult.challenge;
            Triple aaResult = activeAuthenticationResult.keyInfo;
            PublicKey publicKey = (PublicKey) aaResult.getFirst();
            String algorithm = publicKey.getAlgorithm();
            if (!"EC".equals(algorithm) && !"ECDSA".equals(algorithm)) {
                throw new IllegalArgumentException("Was expecting EC public key, found " + algorithm);
            }

            // The third element of keyInfo names the signature algorithm; when it is null, every
            // algorithm in ecdsaAlgorithms is tried in order.
            String algorithmToTry = (String) aaResult.getThird();
            String[] algorithmsToTry;
            if (algorithmToTry != null) {
                algorithmsToTry = new String[]{algorithmToTry};
            } else {
                log.warning("Document's AA signature algorithm could not be inferred");
                algorithmsToTry = ecdsaAlgorithms;
            }

            // The response holds r and s; verify them as an ASN.1 SEQUENCE {r, s}.
            ASN1Encodable[] rsDerEncoded = {new ASN1Integer(r), new ASN1Integer(s)};
            // The pair is encoded as a definite-length SEQUENCE of two INTEGERs, the form JCA
            // ECDSA verifiers take; the encoding is redone for each algorithm tried.
            ASN1Object tupleBytes = new DLSequence(rsDerEncoded);

            for (String currentAlgorithm : algorithmsToTry) {
                if (currentAlgorithm == null) {
                    throw new IllegalArgumentException("Cannot initialize signature with null");
                }

                Signature sig;
                // The cached Signature is reused only when its name matches exactly; otherwise a
                // new one is created and cached, so alternating between algorithms recreates it
                // each time.
                if (ecdsaAaSignature == null || !(currentAlgorithm.equals(ecdsaAaSignature.getAlgorithm()))) {
                    log.fine("Re-initializing ecdsaAASignature with algorithm " + currentAlgorithm);
                    sig = getSignatureInstance(currentAlgorithm, null);
                    ecdsaAaSignature = sig;
                } else {
                    sig = ecdsaAaSignature;
                }
                // initVerify resets the Signature, so data fed during an earlier attempt does not
                // carry over.
                sig.initVerify(publicKey);
                sig.update(randomNonce);

                // The signature covers the challenge alone, unlike the RSA path, where the chip's
                // M1 is hashed along with it.
                success |= sig.verify(tupleBytes.getEncoded());

                if (success) {
                    // The algorithm is logged only when it was found by searching, not when
                    // keyInfo named it.
                    if (algorithmsToTry.length > 1) {
                        log.info("Document's AA signature algorithm is: " + currentAlgorithm);
                    }

                    break;
                }
            }
            if (success) {
                builder.setActiveAuthentication(4, 13, activeAuthenticationResult);
            } else {
                builder.setActiveAuthentication(2, 14, activeAuthenticationResult);
            }
            return success;

        } catch (IOException ioe) {
            MRTDVerifierImpl.log.log(Level.WARNING, "Unexpected exception during AA signature verification with ECDSA", ioe);
            builder.setActiveAuthentication(2, 17, activeAuthenticationResult);
            return false;
        }
    }

    /**
     * Selects the document signer certificate from the certificates in the security object.
     * A single certificate is returned directly; otherwise a certificate matching the
     * signer's issuer and serial number, or else its subject key identifier, is chosen,
     * falling back to the first certificate.
     */
    public static X509Certificate getDocumentSignerCertificate(SODFile securityObject) {

        // A null security object or an empty certificate list gives null, which
        // verifyDocumentSignature treats as a failed check.
        if (null == securityObject) {
            return null;
        }

        final List<X509Certificate> stack = securityObject.getDocSigningCertificates();

        if (stack.isEmpty()) {
            return null;
        }

        if (stack.size() == 1) {
            return stack.get(0);
        }
        final X500Principal issuer = securityObject.getIssuerX500Principal();
        // The signer identity is decoded from the security object's encoding each time it is
        // needed; signedData throws IllegalArgumentException if that decoding fails.
        final IssuerAndSerialNumber issuerAndSerialNumber = SignedDataUtil.getIssuerAndSerialNumber(signedData(securityObject));
        final BigInteger serialNumber = issuerAndSerialNumber == null ? null : issuerAndSerialNumber.getSerialNumber().getValue();
        // Matching by issuer and serial number runs only when both are known.
        if (issuer != null && serialNumber != null) {
            for (final X509Certificate certificate0 : stack) {
                final X500Principal certificateIssuer = certificate0.getIssuerX500Principal();
                boolean sameIssuer;
                // Issuers are compared in rising cost: object equality, then RFC 2253 strings,
                // then the CertUtil.normalizePrincipal forms. A failure during normalisation
                // counts as a different issuer.
                if (certificateIssuer == null) {
                    sameIssuer = false;
                } else if (issuer.equals(certificateIssuer)) {
                    sameIssuer = true;
                } else {
                    final String issuerName = issuer.getName("RFC2253");
                    final String certificateIssuerName = certificateIssuer.getName("RFC2253");
                    if (issuerName == null) {
                        sameIssuer = certificateIssuerName == null;
                    } else if (certificateIssuerName == null) {
                        sameIssuer = false;
                    } else if (issuerName.equals(certificateIssuerName)) {
                        sameIssuer = true;
                    } else {
                        try {
                            sameIssuer = CertUtil.normalizePrincipal(issuer).equals(CertUtil.normalizePrincipal(certificateIssuer));
                        } catch (final Exception e) {
                            sameIssuer = false;
                        }
                    }
                }
                // The serial number must match as well; the first certificate that passes both
                // tests is returned.
                if (sameIssuer && serialNumber.equals(certificate0.getSerialNumber())) {
                    return certificate0;
                }
            }
        }

        // When the signer is identified by a subject key identifier, its octets become the target;
        // an issuer-and-serial identifier leaves the target null and this search is skipped.
        final SignerIdentifier iasAndSerial = SignedDataUtil.getSignerInfo(signedData(securityObject)).getSID();
        byte[] targetSubjectKeyIdentifier = null;
        if (iasAndSerial != null) {
            final ASN1Encodable subjectKeyIdentifierEncodable = iasAndSerial.getId();
            if (subjectKeyIdentifierEncodable != null && subjectKeyIdentifierEncodable instanceof ASN1OctetString) {
                targetSubjectKeyIdentifier = ((ASN1OctetString) subjectKeyIdentifierEncodable).getOctets();
            }
        }

        if (targetSubjectKeyIdentifier != null) {
            for (final X509Certificate certificate0 : stack) {
                byte[] subjectKeyIdentifier = null;
                if (certificate0 != null) {
                    // 2.5.29.14 is the subject key identifier extension
                    subjectKeyIdentifier = certificate0.getExtensionValue("2.5.29.14");
                    if (subjectKeyIdentifier != null) {
                        byte[] extensionOctets = null;
                        try {
                            // getExtensionValue returns the extension value wrapped in an OCTET
                            // STRING, so it is unwrapped once and then read as a
                            // SubjectKeyIdentifier.
                            extensionOctets = ASN1OctetString.getInstance(subjectKeyIdentifier).getOctets();
                            subjectKeyIdentifier = SubjectKeyIdentifier.getInstance(extensionOctets).getKeyIdentifier();
                        } catch (final Exception e) {
                            // If the second step fails, the unwrapped octets are compared instead;
                            // if the first step fails, the raw extension bytes stay in use.
                            CertUtil.logger.log(Level.WARNING, "Could not interpret key identifier, returning raw bytes", e);
                            if (extensionOctets != null) {
                                subjectKeyIdentifier = extensionOctets;
                            }
                        }
                    }
                }
                // A certificate without the extension compares as null and never matches the
                // non-null target.
                if (Arrays.equals(targetSubjectKeyIdentifier, subjectKeyIdentifier)) {
                    return certificate0;
                }
            }
        }

        // With no match by either rule the first certificate is returned, so callers get a
        // certificate whenever the list is non-empty.
        MRTDVerifierImpl.log.warning("Ambiguous Document Signer Certificate in SOd");
        return stack.get(0);
    }

    /** The CMS signed data of the security object, read back from its encoding. */
    private static SignedData signedData(SODFile securityObject) {
        try {
            // Re-reads the full encoding on each call; skipping the outer tag and length leaves
            // the stream at the signed data structure that SignedDataUtil parses.
            TLVInputStream tlvIn = new TLVInputStream(new ByteArrayInputStream(securityObject.getEncoded()));
            tlvIn.readTag();
            tlvIn.readLength();
            return SignedDataUtil.readSignedData(tlvIn);
        } catch (IOException e) {
            // The IOException becomes an unchecked IllegalArgumentException, so it propagates
            // through callers that have no catch of their own.
            throw new IllegalArgumentException("Cannot decode the security object", e);
        }
    }

    /** A verdict of 2, 3 or 4: the feature is present (failed, not checked or succeeded). */
    private static boolean isPresent(int verdict) {
        // Example: a verdict of 5 gives false, as does any value below 2.
        return verdict >= 2 && verdict <= 4;
    }

    /**
     * The body is empty, so calling it does not interrupt a verification that is already running.
     */
    @Override
    public final void cancel() {
    }
}
