package app.nfc4;

import app.support.PlaceholderBase;

/** NFC read error carrying two flags. */
public final class ErrorWithFlags extends PlaceholderBase {
    public final boolean skippable;
    public final boolean withTips;

    /**
     * Both flags are final and set only here. The order is skip first, then tips.
     */
    public ErrorWithFlags(boolean skippable, boolean withTips) {
        this.skippable = skippable;
        this.withTips = withTips;
    }
}
