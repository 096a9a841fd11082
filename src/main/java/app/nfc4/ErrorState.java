package app.nfc4;

import app.ui.support.UiStateBase;

/**
 * Error process state of the {@link NfcViewModel} UI.
 */
public final class ErrorState extends UiStateBase {
    /** {@code true} if the user is allowed to skip the NFC read. */
    public final boolean allowSkipReading;
    /** {@code true} if the NFC read should be restarted. */
    public final boolean restartReading;

    /**
     * @param allowSkipReading whether to allow skipping the NFC read
     * @param restartReading   whether to restart the NFC read
     */
    public ErrorState(boolean allowSkipReading, boolean restartReading) {
        this.allowSkipReading = allowSkipReading;
        this.restartReading = restartReading;
    }

    @Override
    public final boolean equals(Object o) {
        // States are equal only when both flags match. null and any other type are never equal.
        if (this != o) {
            if (o instanceof ErrorState s) {
                if (allowSkipReading == s.allowSkipReading) {
                    return restartReading == s.restartReading;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This combines both flags in field order, matching equals, so equal states hash alike.
        int result = Boolean.hashCode(allowSkipReading);
        result = result * 31 + Boolean.hashCode(restartReading);
        return result;
    }

    @Override
    public final String toString() {
        // The text prints as Error(...), not under the class name.
        return "Error(allowSkipReading=" + allowSkipReading + ", restartReading=" + restartReading + ")";
    }
}
