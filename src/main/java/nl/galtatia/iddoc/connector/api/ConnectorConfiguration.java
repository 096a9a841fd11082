package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import nl.galtatia.analytics.models.Lib;

/**
 * Serializable, so implementations need serializable fields behind every value they return, such
 * as the URL and header map.
 */
@Keep
public interface ConnectorConfiguration extends Serializable {

	/**
	 * A collection of pins, so zero, one or several may be supplied.
	 */
	Collection<String> getApplicationLevelTransportPins();

	URL getBaseURL();

	String getAccessKey();

	long getHttpWaitPeriod();

	int getHttpRetries();

	/**
	 * Credentials to be used with Basic Authentication.
	 *
	 * @return array containing username and password.
	 */
	String[] getBasicAuthCredentials();

	/**
	 * Current active session token.
	 *
	 * @return session token
	 */
	String getReadyToken();

	/**
	 * Returns OAuth token to be used.
	 *
	 * @return OAuth token
	 */
	String getOAuthToken();

	/**
	 * Returns a map of custom headers. The key in each entry denotes the name of the header.
	 *
	 * @return map of custom headers.
	 */
	Map<String, String> getCustomHeaders();


	/**
	 * Returns the authentication method implementation to be used.
	 *
	 * @return the authentication method implementation to use
	 */
	Lib.ServerAuthenticationMethod getAuthMethod();

}
