package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import nl.galtatia.logging.data.LogMessage;

/**
 * Sink for LogMessage analytics; the method returns nothing and declares no failure.
 */
@Keep
public interface AnalyticsSender {

	/**
	 * Sends an analytics message
	 *
	 * @param logMessage the message to send
	 */
	void sendAnalytics(LogMessage logMessage);

}
