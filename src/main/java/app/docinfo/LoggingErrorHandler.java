/*
 * Turns a failed server metadata request into a logged warning and a null result passed to the
 * caller's SuccessHandler, so the caller gets a missing result instead of an exception.
 */
package app.docinfo;

import android.util.Log;

import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;

public final class LoggingErrorHandler implements ErrorHandler {
    // 0 for ICAO lookups, otherwise EDL lookups.
    public final int variant;

    public final SuccessHandler successHandler;

    public LoggingErrorHandler(SuccessHandler successHandler, int variant) {
        this.variant = variant;
        this.successHandler = successHandler;
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (this.variant) {
            case 0:
                Log.w("DocumentDB", "Failed to get ICAO document info from server, returning null", throwable);
                // The throwable goes only to the log, and the handler simply receives null.
                this.successHandler.onSuccess(null);
                return;
            default:
                Log.w("DocumentDB", "Failed to get EDL document info from server, returning null", throwable);
                this.successHandler.onSuccess(null);
                return;
        }
    }
}
