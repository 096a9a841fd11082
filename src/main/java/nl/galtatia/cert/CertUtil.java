package nl.galtatia.cert;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Predicate;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

/** Certificate helpers for the CSCA trust stores and the document signer certificates. */
public final class CertUtil {

    public static final Logger logger = Logger.getLogger("nl.galtatia.cert");

    /** Keeps the X.509 certificates. */
    public static final Predicate<Certificate> defaultCertificateFilter = c -> c instanceof X509Certificate;

    private CertUtil() {
    }

    /** The principal in canonical form, so names that differ only in spelling compare equal. */
    public static X500Principal normalizePrincipal(X500Principal principal) {
        return new X500Principal(principal.getName(X500Principal.CANONICAL));
    }

    public static List<Certificate> filterCertificates(Collection<? extends Certificate> certificates, Predicate<Certificate> filter) {
        List<Certificate> result = new ArrayList<Certificate>();
        for (Certificate certificate : certificates) {
            if (filter.test(certificate)) {
                result.add(certificate);
            }
        }
        return result;
    }

    /** A trusted cert store holding every certificate of the key store. */
    public static TrustedCertStore createTrustedCertStore(KeyStore keyStore) throws GeneralSecurityException {
        List<Certificate> certificates = new ArrayList<Certificate>();
        for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements(); ) {
            Certificate certificate = keyStore.getCertificate(aliases.nextElement());
            if (certificate != null) {
                certificates.add(certificate);
            }
        }
        return new DefaultTrustedCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(certificates)));
    }
}
