package app.nfc4;

/** Base of the chip support errors, carrying a single flag. */
public abstract class BooleanOption {

    /** The boolean option state. */
    public final boolean enabled;

    /**
     * No equals override exists here, so instances compare by identity, including inside UiState.
     */
    public BooleanOption(boolean enabled) {
        this.enabled = enabled;
    }

}
