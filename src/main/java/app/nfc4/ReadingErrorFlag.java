package app.nfc4;

import app.support.PlaceholderBase;

/**
 * NFC read error carrying a single flag.
 */
public final class ReadingErrorFlag extends PlaceholderBase {
    public final boolean skippable;

    /**
     * @param skippable whether the dialog offers skipping the read
     */
    public ReadingErrorFlag(boolean skippable) {
        // The flag is final and set only here, so it never changes after construction.
        this.skippable = skippable;
    }
}
