/*
 * Holds process-wide TLS public-key pins and checks a connected HTTPS connection against them.
 * Pins are set from strings or from a stream of certificates, and cleared by disablePinning or by
 * an empty list. checkPinning reads them; ClientServerReadIDSession calls it after connecting and
 * before sending a body. All state lives in one static field, reached through the Companion
 * instance.
 */
package nl.galtatia.iddoc.connector.http;

import android.util.Base64;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * The session server connection's TLS pinning: the "sha256/..." pins of the public keys the server
 * may present, or none when pinning is off.
 */
@Keep
public final class HttpRequest {
    public static final Companion Companion = new Companion();

    /**
     * Volatile and replaced whole by an unmodifiable copy, so a reader sees the old list or the
     * new one, never a half-changed one. An empty list means pinning is off.
     */
    private static volatile List<String> tlsPins = Collections.emptyList();

    private HttpRequest() {
    }

    @Keep
    public static final class Companion {
        private Companion() {
        }

        public List<String> getTlsPins() {
            return tlsPins;
        }

        public void setupTlsPinning(List<String> pins) {
            // Copying detaches the pins from the caller's list. Passing an empty list turns
            // pinning off.
            tlsPins = Collections.unmodifiableList(new ArrayList<>(pins));
        }

        /**
         * Pins the public keys of the X.509 certificates in the stream.
         */
        public void setupPinning(InputStream certificates) throws CertificateException {
            // Every pin is computed before the swap, so a certificate that fails to parse or hash
            // leaves the previous pins in place.
            List<String> pins = new ArrayList<>();
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(certificates)) {
                pins.add(pinOf(certificate));
            }
            setupTlsPinning(pins);
        }

        /**
         * With pinning on, a connected HTTPS connection passes only when a certificate of the server's
         * chain has a pinned public key.
         */
        public void checkPinning(HttpURLConnection connection) throws IOException {
            // Read once into a local, so a concurrent setup or disable cannot change the list
            // during this check.
            List<String> pins = tlsPins;
            if (pins.isEmpty() || !(connection instanceof HttpsURLConnection)) {
                return;
            }
            try {
                // getServerCertificates needs an established connection, which is why post
                // connects first. One match anywhere in the chain, leaf or issuer, is enough.
                for (Certificate certificate : ((HttpsURLConnection) connection).getServerCertificates()) {
                    if (pins.contains(pinOf(certificate))) {
                        return;
                    }
                }
            } catch (CertificateException e) {
                // SSLPeerUnverifiedException is an IOException, so the session's request loop
                // treats a pin failure like any other failed attempt and retries it.
                throw new SSLPeerUnverifiedException(e.getMessage());
            }
            throw new SSLPeerUnverifiedException("No pinned public key in the chain of " + connection.getURL().getHost());
        }

        private static String pinOf(Certificate certificate) throws CertificateException {
            try {
                // Hashes the encoded public key rather than the whole certificate, so a reissued
                // certificate with the same key still matches. The 32 digest bytes become 44
                // Base64 characters after the "sha256/" prefix.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
                return "sha256/" + Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            }
        }

        public void disablePinning() {
            tlsPins = Collections.emptyList();
        }
    }
}
