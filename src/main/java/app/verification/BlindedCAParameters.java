/*
 * Holds what a chip authentication run yields for later use: the chip key id, the CA OID, the
 * terminal's ephemeral public key and the wrapped challenge APDU. One constructor stores those
 * objects as given. The other rebuilds them from encoded bytes, decoding the key with
 * BouncyCastle's X.509 key factory and parsing the APDU bytes.
 */
package app.verification;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.scuba.smartcards.CommandAPDU;

public final class BlindedCAParameters {

	public static final Logger logger = Logger.getLogger("nl.galtatia.mrtd");
	public final BigInteger keyId;

	public final String oid;
	public final PublicKey ephemeralPublicKey;
	public final CommandAPDU challenge;

	/**
	 * keyId comes before oid here, while the byte-based constructor takes oid first.
	 */
	public BlindedCAParameters(BigInteger keyId, String oid, PublicKey ephemeralPublicKey, CommandAPDU challenge) {

		this.keyId = keyId;
		this.oid = oid;
		this.ephemeralPublicKey = ephemeralPublicKey;
		this.challenge = challenge;
	}

	@Override
	public final String toString() {

		String r = "BlindedCAParameters ["
			+ "keyId: " + keyId
			+ ", oid: " + oid
			+ ", ephemeralPublicKey: " + ephemeralPublicKey
			+ ", challenge: " + challenge + "]";

		return r;
	}

	/**
	 * Parses raw APDU bytes into a CommandAPDU (short or extended lengths). Malformed input throws
	 * IllegalArgumentException.
	 */
	public BlindedCAParameters(String oid, BigInteger keyId,
														 byte[] encodedPublicKey, byte[] challenge) {

		KeyFactory SubtypeKeyFactory;
		try {
			// A missing key factory is only logged; construction still completes, with a null
			// ephemeralPublicKey.
			SubtypeKeyFactory = KeyFactory.getInstance("X.509", ThreadLocalSecurityProvider.bouncyCastleProvider);
		} catch (NoSuchAlgorithmException nsae) {
			logger.log(Level.SEVERE, "Unable get X.509 deserializer", nsae);
			SubtypeKeyFactory = null;
		}
		PublicKey pub = null;
		if (SubtypeKeyFactory != null) {
			try {

				// encodedPublicKey must be an X.509 SubjectPublicKeyInfo encoding; an invalid one
				// is logged and leaves pub null.
				pub = SubtypeKeyFactory.generatePublic(new X509EncodedKeySpec(encodedPublicKey));
			} catch (InvalidKeySpecException kspe) {
				logger.log(Level.WARNING, "Unable deserialize ephemeralPublicKey", kspe);
			}
		}

		this.keyId = keyId;
		this.oid = oid;
		this.ephemeralPublicKey = pub;

		// The APDU is parsed from a copy, so later writes to the caller's array do not reach the
		// stored challenge.
		challenge = challenge.clone();
		this.challenge = new CommandAPDU(challenge);

	}
}
