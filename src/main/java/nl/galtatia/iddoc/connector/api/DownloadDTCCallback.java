package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

/**
 * Receives either the downloaded DTC or the Throwable that ended the download.
 */
@Keep
public interface DownloadDTCCallback {

	/**
	 * Called when downloading the DTC document was successful
	 * and the DTC content was received.
	 *
	 * @param dtc DTC document content
	 */
    void onDownloadDTCResult(DTC dtc);

	/**
	 * Called when downloading DTC document failed.
	 *
	 * @param throwable error
	 */
    void onDownloadDTCError(Throwable throwable);

}
