/*
 * Loads the bundled document metadata database from a stream and keeps it with the logger and
 * session id used to report lookups. With a non-empty verifier version, the stream is decrypted on
 * the fly with AES in CBC mode, keyed by the SHA-256 digest of that version string. With an empty
 * version, the stream is parsed as is.
 */
package app.docinfo;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import docmetadata.DocumentInfoDatabase;

import nl.galtatia.nfcjmrtd.NfcReadLogger;

import passport.nfc.Sha256Util;

public final class LocalDocumentDatabase {
    public final DocumentInfoDatabase documentDatabase;

    public final NfcReadLogger metadataClient;

    public final String sessionId;

    public LocalDocumentDatabase(InputStream inputStream, String verifierVersion, NfcReadLogger nfcReadLogger, String sessionId) throws IOException {
        DocumentInfoDatabase database;
        try {
            if (verifierVersion.length() == 0) {
                database = new DocumentInfoDatabase(inputStream);
            } else {
                // The database is decrypted with a key derived from the verifier version
                byte[] sha256Digest = Sha256Util.sha256Digest(verifierVersion);
                SecretKeySpec secretKeySpec = new SecretKeySpec(sha256Digest, "AES");
                // Uses the provider held by Sha256Util. A missing algorithm or provider surfaces
                // as a GeneralSecurityException, which is rethrown below as an IOException.
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding", Sha256Util.bcProvider);
                byte[] arrayOfZeroBytes = new byte[16];
                // Mode 2 is Cipher.DECRYPT_MODE, and the IV is sixteen zero bytes.
                instance.init(2, secretKeySpec, new IvParameterSpec(arrayOfZeroBytes));
                // Decryption happens lazily, as DocumentInfoDatabase reads the stream.
                CipherInputStream cipherInputStream = new CipherInputStream(inputStream, instance);
                database = new DocumentInfoDatabase(cipherInputStream);
            }
            this.documentDatabase = database;
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not decrypt database", e);
        }
        this.metadataClient = nfcReadLogger;
        this.sessionId = sessionId;
    }
}
