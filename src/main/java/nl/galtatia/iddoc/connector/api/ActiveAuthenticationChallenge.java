package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable, so implementations need serializable fields to be passed or stored as one object.
 */
@Keep
public interface ActiveAuthenticationChallenge extends Serializable {
	/**
	 * Returns the byte string containing the Active Authentication Challenge.
	 *
	 * @return the challenge
	 */
	byte[] getChallenge();

	/**
	 * Returns the session id used while obtaining the challenge.
	 *
	 * @return session id
	 */
	String getSessionId();


}
