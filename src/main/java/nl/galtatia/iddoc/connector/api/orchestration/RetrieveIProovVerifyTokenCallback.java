package nl.galtatia.iddoc.connector.api.orchestration;

import androidx.annotation.Keep;

import nl.galtatia.iddoc.connector.data.orchestration.IProovResult;
import nl.galtatia.iddoc.connector.data.orchestration.RetrieveIProovVerifyTokenResponse;

/**
 * The response arrives wrapped in IProovResult, so a result call can still carry an ERROR state
 * and an ErrorResponse.
 */
@Keep
public interface RetrieveIProovVerifyTokenCallback {

	/**
	 * Called when retrieving the iProov verify token was successful
	 * and orchestration response is received.
	 *
	 * @param retrieveIProovVerifyTokenResponse response from server
	 */
	void onRetrieveIProovVerifyTokenResult(IProovResult<RetrieveIProovVerifyTokenResponse> retrieveIProovVerifyTokenResponse);

	/**
	 * Called when the retrieve iProov verify token orchestration request failed.
	 *
	 * @param throwable error
	 */
	void onRetrieveIProovVerifyTokenError(Throwable throwable);

}
