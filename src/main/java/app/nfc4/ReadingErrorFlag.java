package app.nfc4;

import app.support.PlaceholderBase;

/**
 * NFC read error carrying a single flag.
 */
public final class ReadingErrorFlag extends PlaceholderBase {
    public final boolean enabled;

    /**
     * @param enabled the error's flag
     */
    public ReadingErrorFlag(boolean enabled) {
        // The flag is final and set only here, so it never changes after construction.
        this.enabled = enabled;
    }
}
