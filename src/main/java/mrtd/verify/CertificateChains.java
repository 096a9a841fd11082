package mrtd.verify;

import java.io.IOException;
import java.math.BigInteger;
import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

import nl.galtatia.cert.TrustedCertStore;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/** Document signer chain building (PKIX) and ECDSA signature encoding for passive authentication. */
public final class CertificateChains {

    private static final Logger LOGGER = Logger.getLogger("nl.galtatia.mrtd.verifier");

    private CertificateChains() {
    }

    /**
     * Builds the chain from the document signer certificate (or the certificate with the given
     * issuer and serial number) to one of the trust anchors, valid at the given date.
     *
     * @return the chain, the document signer first and the trust anchor's certificate last, or
     *         {@code null} when no chain can be built
     */
    public static ArrayList<Certificate> buildChain(X509Certificate dsCertificate, List<Certificate> dsCertificates, Date validationDate,
                                                    X500Principal issuer, BigInteger serialNumber, Set<TrustAnchor> trustAnchors,
                                                    Collection<TrustedCertStore> trustedCertStores, Provider provider) {
        if (trustAnchors == null || trustAnchors.isEmpty()) {
            return null;
        }
        try {
            X509CertSelector selector = new X509CertSelector();
            if (dsCertificate != null) {
                selector.setCertificate(dsCertificate);
            } else {
                selector.setIssuer(issuer);
                selector.setSerialNumber(serialNumber);
            }
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(trustAnchors, selector);
            parameters.setRevocationEnabled(false);
            if (validationDate != null) {
                parameters.setDate(validationDate);
            }
            List<Certificate> known = new ArrayList<Certificate>(dsCertificates);
            if (dsCertificate != null) {
                known.add(dsCertificate);
            }
            parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(known)));
            if (trustedCertStores != null) {
                for (TrustedCertStore trustedCertStore : trustedCertStores) {
                    if (trustedCertStore.getCertStore() != null) {
                        parameters.addCertStore(trustedCertStore.getCertStore());
                    }
                }
            }
            PKIXCertPathBuilderResult result = (PKIXCertPathBuilderResult) CertPathBuilder.getInstance("PKIX", provider).build(parameters);
            ArrayList<Certificate> chain = new ArrayList<Certificate>(result.getCertPath().getCertificates());
            chain.add(result.getTrustAnchor().getTrustedCert());
            return chain;
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Could not build a certificate chain", e);
            return null;
        }
    }

    /**
     * Gives an ECDSA signature in DER form (SEQUENCE of r and s). A plain r || s value, as some
     * documents store it, is split in halves and encoded.
     */
    public static byte[] normalizeSignature(byte[] signature) {
        if (signature == null || signature.length == 0) {
            return signature;
        }
        try {
            ASN1Sequence sequence = ASN1Sequence.getInstance(signature);
            if (sequence.size() == 2) {
                return signature;
            }
        } catch (Exception e) {
            // not DER, a plain r || s value
        }
        int half = signature.length / 2;
        BigInteger r = new BigInteger(1, Arrays.copyOfRange(signature, 0, half));
        BigInteger s = new BigInteger(1, Arrays.copyOfRange(signature, half, signature.length));
        try {
            return new DERSequence(new ASN1Integer[]{new ASN1Integer(r), new ASN1Integer(s)}).getEncoded();
        } catch (IOException e) {
            return signature;
        }
    }
}
