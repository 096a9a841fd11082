package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;

/**
 * Every method returns void and delivers its result only through onSuccess or onError. Dates are
 * plain strings, and no format is enforced here. Only the ICAO lookup takes a session id.
 */
@Keep
public interface MetadataRetriever {

	/**
	 * Retrieves a document file for an ICAO document
	 *
	 * @param documentNumber the document number
	 * @param dateOfBirth the date of birth
	 * @param dateOfExpiry the date of expiry
	 * @param sessionId the session ID
	 * @param onSuccess called on success
	 * @param onError called on error
	 */
	void getICAODocumentInfo(String documentNumber, String dateOfBirth, String dateOfExpiry, String sessionId, final SuccessHandler<byte[]> onSuccess, final ErrorHandler onError);

	/**
	 * Retrieves a document file for an eDL document
	 *
	 * @param documentNumber the document number
	 * @param dateOfBirth the date of birth
	 * @param dateOfExpiry the date of expiry
	 * @param onSuccess called on success
	 * @param onError called on error
	 */
	void getEDLDocumentInfo(String documentNumber, String dateOfBirth, String dateOfExpiry, final SuccessHandler<byte[]> onSuccess, final ErrorHandler onError);

	/**
	 * Retrieves the NFC location of the device
	 *
	 * @param edlToken the EDL token
	 * @param deviceIdToken the device ID token
	 * @param onSuccess called on success, will give the NFC location
	 * @param onError called on error
	 */
	void getDeviceNFCLocation(final String edlToken, final String deviceIdToken, final SuccessHandler<Integer> onSuccess, final ErrorHandler onError);
}
