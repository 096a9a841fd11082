/*
 * An immutable record of how a flow ended without a result. Every field is final, set once by the
 * constructor and read through plain getters, so a Failure cannot change after it is made.
 */
package com.pelmelin.core.results;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * Why and where a flow ended without a result.
 */
@Keep
public final class Failure {
    private final FailureReason failureReason;
    private final ReadIDSession readIDSession;
    private final Screen screen;
    private final boolean didUserSkip;
    private final long timeOnScreen;
    private final int nfcAttempts;

    /**
     * Takes the values in the order the fields are declared. No argument is checked, so the
     * session, reason or screen stay null if the caller passes null.
     */
    public Failure(FailureReason failureReason, ReadIDSession readIDSession, Screen screen, boolean didUserSkip, long timeOnScreen, int nfcAttempts) {
        this.failureReason = failureReason;
        this.readIDSession = readIDSession;
        this.screen = screen;
        this.didUserSkip = didUserSkip;
        this.timeOnScreen = timeOnScreen;
        this.nfcAttempts = nfcAttempts;
    }

    public FailureReason getFailureReason() {
        return this.failureReason;
    }

    public ReadIDSession getReadIDSession() {
        return this.readIDSession;
    }

    public Screen getScreen() {
        return this.screen;
    }

    public boolean didUserSkip() {
        return this.didUserSkip;
    }

    /**
     * @return milliseconds the failing screen was shown
     */
    public long getTimeOnScreen() {
        return this.timeOnScreen;
    }

    public int getNFCAttempts() {
        return this.nfcAttempts;
    }

}
