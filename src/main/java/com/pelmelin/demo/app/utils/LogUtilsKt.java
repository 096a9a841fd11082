/*
 * Writes a multi-line debug log entry that describes a Failure, under the tag the caller supplies.
 */
package com.pelmelin.demo.app.utils;

import android.util.Log;

import com.pelmelin.core.results.Failure;
import com.pelmelin.core.results.FailureReason;
import com.pelmelin.core.results.Screen;

import kotlin.text.StringsKt;

public final class LogUtilsKt {
    /**
     * A null failure logs nothing. Otherwise the reason, screen, time on screen, NFC attempts and
     * skip flag are each read once through their getters before formatting.
     */
    public static final void logFailure(String tag, Failure failure) {
        if (failure != null) {
            FailureReason failureReason = failure.getFailureReason();
            Screen screen = failure.getScreen();
            long timeOnScreen = failure.getTimeOnScreen();
            int nfcAttempts = failure.getNFCAttempts();
            boolean didUserSkip = failure.didUserSkip();
            // trimIndent strips the shared leading indentation and the blank first and last lines,
            // so the entry starts with "Failure:" followed by one "- Label: value" line per field.
            Log.d(tag, StringsKt.trimIndent("\n                    Failure:\n                    - Reason: " + failureReason + "\n                    - Screen: " + screen + "\n                    - Time on screen: " + timeOnScreen + "\n                    - NFC attempts: " + nfcAttempts + "\n                    - Did user skip: " + didUserSkip + "\n                "));
        }
    }
}
