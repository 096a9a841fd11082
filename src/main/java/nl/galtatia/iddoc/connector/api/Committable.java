package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.util.ErrorHandler;

import commit.CommitStatus;

/**
 * Commit returns nothing, so its outcome arrives only through the handlers; getCommitStatus
 * returns an ApduLogger, not a flag.
 */
@Keep
public interface Committable {

	/**
	 * Commit the verifying results collected so far.
	 *
	 * @param successHandler called when committing was successful
	 * @param errorHandler   called when committing failed
	 */
	void commit(CompletionHandler successHandler, ErrorHandler errorHandler);

	/**
	 * Returns the commit status.
	 *
	 * @return the commit status
	 */
	CommitStatus getCommitStatus();

}
