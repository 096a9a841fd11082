package app.verification;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.logging.Level;
import java.util.logging.Logger;

import apdu.ApduCommand;
import security.SecurityProviders;

public final class BlindedCAParameters {

	public static final Logger logger = Logger.getLogger("nl.galtatia.mrtd");
	public final BigInteger keyId;

	public final String oid;
	public final PublicKey ephemeralPublicKey;
	public final ApduCommand challenge;

	public BlindedCAParameters(BigInteger keyId, String oid, PublicKey ephemeralPublicKey, ApduCommand challenge) {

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
	 * Parses raw APDU bytes into an ApduCommand. It handles the short form (one-byte lengths) and
	 * the extended form (a zero byte, then two-byte lengths). Malformed input throws
	 * IllegalArgumentException.
	 */
	public BlindedCAParameters(String oid, BigInteger keyId,
														 byte[] encodedPublicKey, byte[] challenge) {

		KeyFactory SubtypeKeyFactory;
		// A missing factory or an undecodable key is only logged. ephemeralPublicKey is then left
		// null, and construction still succeeds.
		try {
			SubtypeKeyFactory = KeyFactory.getInstance("X.509", SecurityProviders.bouncyCastle);
		} catch (NoSuchAlgorithmException nsae) {
			logger.log(Level.SEVERE, "Unable get X.509 deserializer", nsae);
			SubtypeKeyFactory = null;
		}
		PublicKey pub = null;
		if (SubtypeKeyFactory != null) {
			try {

				pub = SubtypeKeyFactory.generatePublic(new X509EncodedKeySpec(encodedPublicKey));
			} catch (InvalidKeySpecException kspe) {
				logger.log(Level.WARNING, "Unable deserialize ephemeralPublicKey", kspe);
			}
		}

		this.keyId = keyId;
		this.oid = oid;
		this.ephemeralPublicKey = pub;

		// Works on a copy, so later changes to the caller's array do not alter the stored command.
		challenge = (byte[]) challenge.clone();

		/* Offset of the command data in the short APDU forms */
		int offset = 5;

		byte nl = 0;
		int length = 0;

		ApduCommand myapdu = new ApduCommand();
		myapdu.apdu = challenge;

		if (challenge.length < 4) {

			throw new IllegalArgumentException("apdu must be at least 4 bytes long");
		}

		if (challenge.length == 4) {
			/* Case 1: |CLA|INS|P1|P2| */
		} else {

			nl = challenge[4];
			// Masking reads the byte as unsigned: 0x90 gives 144, not -112.
			length = nl & 255;

			if (challenge.length == 5) {

				/* Case 2S: |CLA|INS|P1|P2|LE| */

				myapdu.ne = 0 == length ? 256 : length;/* Le */

			} else if (0 == length) {

				// A zero byte after the header, with more bytes following, marks extended lengths.
				// These need two more length bytes, so at least 7 bytes in total.
				if (challenge.length < 7) {
					String message = "Invalid APDU: length=" + challenge.length + ", b1=" + length;
					throw new IllegalArgumentException(message);
				} else {

					// Big-endian two-byte length. For example, 0x01 0x00 gives 256, so a 3E
					// command carrying 256 data bytes is 263 bytes long and a 4E one is 265.
					int length2 = (challenge[5] & 255) << 8 | challenge[6] & 255;
					if (challenge.length == 7) {

						/* Case 2E: |CLA|INS|P1|P2|00|LE1|LE2|  */
						myapdu.ne = 0 == length2 ? 65536 : length2;
						/* Le */
					} else if (0 == length2) {

						String message = "Invalid APDU: length=" + challenge.length + ", b1=" + length + ", b2||b3=" + length2;
						throw new IllegalArgumentException(message);
					} else if (challenge.length == length2 + 7) {

						/* Case 3E: |CLA|INS|P1|P2|00|Lc1|Lc2|  DATA BYTES  */

						myapdu.nc = length2;/* Lc */
						myapdu.dataOffset = 7;

					} else if (challenge.length == length2 + 9) {

						/* Case 4E: |CLA|INS|P1|P2|00|Lc1|Lc2|  DATA BYTES |LE1|LE2| */


						offset = 7;

						myapdu.nc = length2;
						myapdu.dataOffset = offset;


						// Le is the last two bytes. Zero there means 65536, just as a zero short
						// Le means 256.
						int apduLength = challenge.length;
						byte hi = challenge[apduLength - 2];
						int leInt = (hi & 255) << 8 | challenge[challenge.length - 1] & 255;
						myapdu.ne = 0 == leInt ? 65536 : leInt;

					} else {

						String message = "Invalid APDU: length=" + challenge.length + ", b1=" + length + ", b2||b3=" + length2;
						throw new IllegalArgumentException(message);
					}
				}

			} else if (challenge.length == length + 5) {

				//Case 3S: |CLA|INS|P1|P2|Lc|  DATA BYTES
				myapdu.nc = length;/* Lc */
				myapdu.dataOffset = offset;

			} else if (challenge.length == length + 6) {
				//Case 4S: |CLA|INS|P1|P2|Lc|  DATA BYTES |LE|
				myapdu.nc = length;/* Lc */
				myapdu.dataOffset = offset;
				// Le is the trailing byte. With Lc 3 the command is 5 + 3 + 1 = 9 bytes.
				nl = challenge[challenge.length - 1];

				myapdu.ne = 0 == nl ? 256 : nl & 255;/* Le */
			} else {
				throw new IllegalArgumentException("Invalid APDU: length=" + challenge.length + ", b1=" + length);
			}
		}

		this.challenge = myapdu;

	}
}
