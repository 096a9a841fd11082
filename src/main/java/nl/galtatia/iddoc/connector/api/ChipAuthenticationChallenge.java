package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import java.math.BigInteger;

/**
 * Unlike ActiveAuthenticationChallenge, this is not Serializable and carries no session id.
 */
@Keep
public interface ChipAuthenticationChallenge {

	/**
	 * Returns the byte string containing the Chip Authentication challenge.
	 *
	 * @return the challenge
	 */
	byte[] getChallenge();

	byte[] getEphemeralPublicKey();

	BigInteger getKeyId();

	String getOid();

}
