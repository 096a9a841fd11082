package nl.galtatia.iddoc.connector.api.orchestration;

import androidx.annotation.Keep;

import nl.galtatia.iddoc.connector.data.orchestration.IProovResult;
import nl.galtatia.iddoc.connector.data.orchestration.ValidateIProovVerifyTokenResponse;

/**
 * A result call alone is not a pass: check the IProovResult state and the response's isPassed
 * before treating it as success.
 */
@Keep
public interface ValidateIProovVerifyTokenCallback {

	/**
	 * Called when validating the iProov verify token was successful
	 * and orchestration response is received.
	 *
	 * @param validateIProovVerifyTokenResponse response from server
	 */
	void onValidateIProovVerifyTokenResult(IProovResult<ValidateIProovVerifyTokenResponse> validateIProovVerifyTokenResponse);

	/**
	 * Called when the validate iProov verify token orchestration request failed.
	 *
	 * @param throwable error
	 */
	void onValidateIProovVerifyTokenError(Throwable throwable);

}
