package nl.galtatia.cert;

import java.security.cert.CertStore;
import java.security.cert.TrustAnchor;
import java.util.Collection;

/**
 * A store of trusted (CSCA) certificates: the trust anchors for document signer chains and the
 * certificates that may serve as links in such a chain.
 */
public interface TrustedCertStore {

    Collection<TrustAnchor> getTrustAnchors();

    CertStore getCertStore();
}
