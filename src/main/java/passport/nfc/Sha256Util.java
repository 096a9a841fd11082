/*
 * Hashes strings with SHA-256, using the Bouncy Castle provider that jmrtd's Util supplies.
 */
package passport.nfc;

import org.jmrtd.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class Sha256Util {

    public static final BouncyCastleProvider bcProvider = (BouncyCastleProvider) Util.getBouncyCastleProvider();

    // SHA-256 of the input with a fixed pepper prepended
    public static byte[] sha256Digest(String digest) throws NoSuchAlgorithmException {
        // The algorithm is requested from that provider only; NoSuchAlgorithmException is thrown
        // if it lacks SHA-256.
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256", bcProvider);
        // The parameter is the plain input, not a digest; the prefixed text is UTF-8 encoded, and
        // the result is always 32 bytes.
        byte[] bytes = "PEPPER_PLACEHOLDER-".concat(digest).getBytes(StandardCharsets.UTF_8);
        byte[] digestBytes = sha256.digest(bytes);
        return digestBytes;
    }
}
