/*
 * Adapts a JCE CertStore to TrustedCertStore. Each X.509 certificate it holds becomes a trust
 * anchor without name constraints, and the CertStore itself is handed out unchanged.
 */
package nl.galtatia.cert;

import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

/**
 * A trusted cert store over a JCE {@link CertStore}: every X.509 certificate in it is a trust anchor.
 */
public final class DefaultTrustedCertStore implements TrustedCertStore {

    private final CertStore certStore;

    public DefaultTrustedCertStore(CertStore certStore) {
        this.certStore = certStore;
    }

    @Override
    public Collection<TrustAnchor> getTrustAnchors() {
        Collection<TrustAnchor> anchors = new ArrayList<TrustAnchor>();
        try {
            // A null selector asks the store for all of its certificates. Non-X.509 entries are
            // skipped, and each call builds a fresh collection.
            for (Certificate certificate : certStore.getCertificates(null)) {
                if (certificate instanceof X509Certificate) {
                    anchors.add(new TrustAnchor((X509Certificate) certificate, null));
                }
            }
        } catch (CertStoreException e) {
            // The exception comes from getCertificates, before any anchor is added, so the caller
            // gets an empty collection instead of an exception.
            CertUtil.logger.log(Level.WARNING, "Could not read trust anchors", e);
        }
        return anchors;
    }

    @Override
    public CertStore getCertStore() {
        return certStore;
    }
}
