package app.nfc4;

import app.support.PlaceholderBase;

/** NFC read error carrying two flags. */
public final class ErrorWithFlags extends PlaceholderBase {
    public final boolean allowSkipReading;
    public final boolean restartReading;

    /**
     * Both flags are final and set only here. The order is skip first, then restart.
     */
    public ErrorWithFlags(boolean allowSkipReading, boolean restartReading) {
        this.allowSkipReading = allowSkipReading;
        this.restartReading = restartReading;
    }
}
