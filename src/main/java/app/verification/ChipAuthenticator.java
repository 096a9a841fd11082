/*
 * Runs the terminal side of chip authentication key agreement against a document's chip keys.
 * authenticateAll ranks the ChipAuthenticationInfo entries, pairs each with a public key info and
 * calls authenticate until one succeeds; failing that, it tries the preferred key alone.
 * authenticate settles the CA OID and ECDH or DH, builds an ephemeral key pair on the chip key's
 * domain parameters and derives the shared secret. It then restarts secure messaging from that
 * secret and wraps a fixed command APDU. The result is a Pair of BlindedCAParameters and the
 * ephemeral private key, or null.
 */
package app.verification;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.protocol.EACCAProtocol;
import org.jmrtd.protocol.SecureMessagingWrapper;

import kotlin.Pair;
import net.sf.scuba.smartcards.CommandAPDU;

public final class ChipAuthenticator {

	public static final BouncyCastleProvider bouncyCastleProvider = ThreadLocalSecurityProvider.bouncyCastleProvider;

	public static final Logger logger = Logger.getLogger("nl.galtatia.reader");

	/**
	 * Returns null when the public key info or its subject key is missing, or when agreement or
	 * secure messaging setup throws a GeneralSecurityException. Throws IllegalArgumentException
	 * for an agreement other than ECDH or DH, and IllegalStateException when the key pair
	 * generator cannot be created or initialized.
	 */
	public static Pair authenticate(ChipAuthenticationPublicKeyInfo chipAuthPublicKeyInfo, ChipAuthenticationInfo chipAuthInfo) {
		BouncyCastleProvider tbcProvider = bouncyCastleProvider;

		// chipAuthInfo may be null; the fallback path in authenticateAll passes null.
		String chipAuthInfoOID = chipAuthInfo == null ? null : chipAuthInfo.getObjectIdentifier();
		Logger logger = ChipAuthenticator.logger;

		if (chipAuthPublicKeyInfo == null) {

			Supplier message = new ChipAuthMessageSupplier(chipAuthInfoOID, 0);
			logger.warning(message);

			return null;
		}

		BigInteger keyId = chipAuthPublicKeyInfo.getKeyId();
		Key chipAuthPublicKey = chipAuthPublicKeyInfo.getSubjectPublicKey();

		if (chipAuthPublicKey == null) {

			Supplier message = new ChipAuthMessageSupplier(chipAuthInfoOID, 1);
			logger.log(Level.WARNING, message);

			return null;
		}

		String oid =  chipAuthInfo == null ? null : chipAuthInfo.getObjectIdentifier();

		/* Without a ChipAuthenticationInfo, derive the CA OID from the public key OID */
		if (oid == null) {

			String oid_1 = chipAuthPublicKeyInfo.getObjectIdentifier();

			// Example: a key info with ID_PK_ECDH and no ChipAuthenticationInfo gets
			// ID_CA_ECDH_3DES_CBC_CBC; any other key OID leaves oid null.
			if (SecurityInfo.ID_PK_ECDH.equals(oid_1)) {

				 oid = SecurityInfo.ID_CA_ECDH_3DES_CBC_CBC;

			} else if (SecurityInfo.ID_PK_DH.equals(oid_1)) {

				 oid = SecurityInfo.ID_CA_DH_3DES_CBC_CBC;
			}
		}

		String keyAgreementAlgorithm = ChipAuthenticationInfo.toKeyAgreementAlgorithm(oid);
		if (!"ECDH".equals(keyAgreementAlgorithm) && !"DH".equals(keyAgreementAlgorithm)) {
			throw new IllegalArgumentException("Unsupported agreement algorithm, expected ECDH or DH, found ".concat(keyAgreementAlgorithm));
		}
		String keyType = chipAuthPublicKey.getAlgorithm();
		// The key's own algorithm overrides the OID: a DH OID paired with a key whose algorithm
		// starts with "EC" runs as ECDH, so the EC branch below is taken.
		if ("DH".equals(keyAgreementAlgorithm) && keyType != null && keyType.startsWith("EC")) {
			logger.log(Level.INFO, "Inconsistency between ChipAuthenticationInfo and ChipAuthenticationPublicKeyInfo");
			keyAgreementAlgorithm = "ECDH";
		}

		// The ephemeral pair must use the chip key's DH group or EC curve, or the agreement below
		// could not combine the two keys.
		AlgorithmParameterSpec keyParams = null;

		if ("DH".equals(keyAgreementAlgorithm)) {

			keyParams = ((DHPublicKey)chipAuthPublicKey).getParams();

		} else if ("ECDH".equals(keyAgreementAlgorithm)) {

			keyParams = ((ECPublicKey)chipAuthPublicKey).getParams();

		}

		KeyPairGenerator subTypeGenerator;
		try {
			subTypeGenerator = KeyPairGenerator.getInstance(keyAgreementAlgorithm, tbcProvider);
		} catch (NoSuchAlgorithmException nsae) {
			throw new IllegalStateException("Cannot create create EC or DH keypair generator", nsae);
		}
		try {
			subTypeGenerator.initialize(keyParams);
		} catch (InvalidAlgorithmParameterException iape) {
			throw new IllegalStateException("Cannot initialize keypair generator with controlled parameters", iape);
		}
		KeyPair kp = subTypeGenerator.generateKeyPair();
		PrivateKey privKey = kp.getPrivate();
		PublicKey pubKey = kp.getPublic();

		SecureMessagingWrapper caParams;
		try {
			KeyAgreement keyAgreement = KeyAgreement.getInstance(keyAgreementAlgorithm, bouncyCastleProvider);

			// The terminal's ephemeral private key meets the chip's static public key; doPhase
			// with true marks the last phase, so generateSecret returns the shared secret.
			keyAgreement.init(privKey);

			keyAgreement.doPhase(chipAuthPublicKey, true);

			byte[] secret = keyAgreement.generateSecret();

			// The new SecureMessagingWrapper is derived from the shared secret under the resolved
			// CA OID.
			caParams = EACCAProtocol.restartSecureMessaging(oid, secret, 256, true);

		} catch (GeneralSecurityException gse) {
			logger.log(Level.WARNING, "Exception generating CAParameters: ", gse);
			return null;
		}

		// The fixed command APDU is wrapped with the new session keys and kept as the challenge in
		// the returned parameters.
		CommandAPDU challenge = caParams.wrap(
			new CommandAPDU(0, 176, 142, 0, 200));


		BlindedCAParameters BlindedCAParameters =
			new BlindedCAParameters(keyId, oid, pubKey, challenge);

		// The private key travels alongside because BlindedCAParameters keeps only the public
		// half.
		return new Pair(BlindedCAParameters, privKey);
	}

	/**
	 * caInfos holds mixed security infos; filterAuthInfos and filterChipAuthKeys extract the two
	 * kinds. cipherAlg and agreementAlg are the preference settings for PreferenceComparator and
	 * AgreementComparator.
	 */
	public static Pair authenticateAll(ArrayList caInfos, int cipherAlg, int agreementAlg) {

		List result = ReaderUtils.filterAuthInfos(caInfos);

		if (result.isEmpty()) {

		} else {

			// Kind 0 places non-null entries ahead of nulls, then orders them by cipher and
			// agreement preference, so the loop tries the best candidate first.
			Collections.sort(result, new PreferenceComparator(cipherAlg, agreementAlg, 0));
		}

		Pair val = null;

		Iterator iter = result.iterator();
		while (iter.hasNext()) {
			ChipAuthenticationInfo eacInfo = (ChipAuthenticationInfo) iter.next();

			ChipAuthenticationPublicKeyInfo eacPublicKeyInfo;
			if (eacInfo != null) {

				/* Public key info with the same key id */
				eacPublicKeyInfo = ReaderUtils.findChipAuthKey(eacInfo.getKeyId(), caInfos);

			} else {
				ArrayList keyInfos = ReaderUtils.filterChipAuthKeys(caInfos);
				if (keyInfos.isEmpty()) {
					eacPublicKeyInfo = null;
				} else {
					Collections.sort(keyInfos, new AgreementComparator(agreementAlg));
					/* Otherwise the preferred public key info */
					eacPublicKeyInfo = (ChipAuthenticationPublicKeyInfo) keyInfos.get(0);
				}
			}

				// A null result means this candidate had no usable key or its agreement failed;
				// the loop moves on and stops at the first success.
				val = authenticate(eacPublicKeyInfo, eacInfo);

			if (val != null) {
				break;
			}
		}

		// Reached when there are no candidates or all of them failed. Example: with no
		// ChipAuthenticationInfo the loop is skipped and the preferred key is tried with a null
		// info, so authenticate derives the OID from the key's own OID. If there are no keys
		// either, authenticate logs a warning and returns null.
		if (val == null) {

			ArrayList caInfos_2 = ReaderUtils.filterChipAuthKeys(caInfos);
			ChipAuthenticationPublicKeyInfo eacPublicKeyInfo;
			if (caInfos_2.isEmpty()) {
				eacPublicKeyInfo = null;
			} else {
				Collections.sort(caInfos_2, new AgreementComparator(agreementAlg));
				/* Fall back to the preferred public key info */
				eacPublicKeyInfo = (ChipAuthenticationPublicKeyInfo) caInfos_2.get(0);
			}
			val = authenticate(eacPublicKeyInfo, null);
		}

		return val;
	}
}
