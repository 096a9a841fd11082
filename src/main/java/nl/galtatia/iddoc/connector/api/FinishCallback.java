package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

/**
 * Receives either the server's FinishResponse or the Throwable that ended the finish request.
 */
@Keep
public interface FinishCallback {

	/**
	 * Called when finish was successful. A response from server is received.
	 *
	 * @param finishResponse response from server
	 */
    void onFinishResult(FinishResponse finishResponse);

	/**
	 * Called when finish request failed.
	 *
	 * @param throwable error
	 */
    void onFinishError(Throwable throwable);

}
