package passport.nfc;

import java.security.Provider;

/**
 * Custom security provider that registers ReadID-specific implementations.
 */
public final class ReadIdSecurityProvider extends Provider {
    public ReadIdSecurityProvider() {
        super("ReadID-NFC", 0.1, "ReadID-NFC Security Provider");
        // Maps the BKS cert store type to the named implementation class.
        put("CertStore.BKS", "nl.galtatia.cert.KeyStoreCertStoreSpi");
    }
}
