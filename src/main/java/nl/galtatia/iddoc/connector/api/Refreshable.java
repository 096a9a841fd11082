package nl.galtatia.iddoc.connector.api;

import nl.galtatia.mrtd.util.ErrorHandler;

/**
 * Something whose state can be refreshed on request.
 */
public interface Refreshable {

    /**
     * Returns whether a refresh is in progress or not.
     *
     * @return whether a refresh is in progress or not
     */
    boolean isRefreshInProgress();

    /**
     * Refresh the state.
     *
     * @param completionHandler the handler to call when the refresh is complete
     * @param errorHandler      the handler to call when the refresh failed
     */
    void refresh(CompletionHandler completionHandler, ErrorHandler errorHandler);
}
