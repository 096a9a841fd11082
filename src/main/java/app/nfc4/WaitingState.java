package app.nfc4;

import app.ui.support.UiStateBase;

/**
 * Emitted while the view-model waits for the NFC read.
 */
public final class WaitingState extends UiStateBase {
    /** String-resource id of the instruction text. */
    public final int instructionText;
    /** {@code true} if skipping the NFC read is allowed. */
    public final boolean allowSkipReading;
    /** {@code true} if the carousel should be displayed. */
    public final boolean showCarousel;

    /**
     * @param instructionText  string-resource id of the instruction text
     * @param allowSkipReading whether skipping the NFC read is allowed
     * @param showCarousel     whether the carousel is shown
     */
    public WaitingState(int instructionText, boolean allowSkipReading, boolean showCarousel) {
        this.instructionText = instructionText;
        this.allowSkipReading = allowSkipReading;
        this.showCarousel = showCarousel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WaitingState)) return false;
        WaitingState o = (WaitingState) other;
        // All three fields must match. Changing only showCarousel or allowSkipReading yields an
        // unequal state.
        if (instructionText != o.instructionText) return false;
        if (allowSkipReading != o.allowSkipReading) return false;
        return showCarousel == o.showCarousel;
    }

    @Override
    public final int hashCode() {
        // The hash is built from the same three fields as equals, in field order, with the usual
        // 31 multiplier.
        int result = Integer.hashCode(instructionText);
        result = result * 31 + Boolean.hashCode(allowSkipReading);
        result = result * 31 + Boolean.hashCode(showCarousel);
        return result;
    }

    @Override
    public final String toString() {
        // The text prints as Waiting(...), and instructionText appears as the raw resource id
        // number.
        return "Waiting(instructionText=" + instructionText +
                ", allowSkipReading=" + allowSkipReading +
                ", showCarousel=" + showCarousel + ')';
    }
}
