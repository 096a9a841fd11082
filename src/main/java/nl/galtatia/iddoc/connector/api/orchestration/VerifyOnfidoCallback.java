package nl.galtatia.iddoc.connector.api.orchestration;

import androidx.annotation.Keep;

import nl.galtatia.iddoc.connector.data.orchestration.VerifyOnfidoResponse;

/**
 * Unlike the token callbacks, the result is VerifyOnfidoResponse itself, which is already an
 * OrchestrationResult with a state.
 */
@Keep
public interface VerifyOnfidoCallback {

	/**
	 * Called when verifying onfido was successful
	 * and orchestration response is received.
	 *
	 * @param verifyOnfidoResponse response from server
	 */
	void onVerifyOnfidoResult(VerifyOnfidoResponse verifyOnfidoResponse);

	/**
	 * Called when verifying onfido orchestration request failed.
	 *
	 * @param throwable error
	 */
	void onVerifyOnfidoError(Throwable throwable);

}
