package app.nfc4;

import app.ui.support.UiStateBase;

/**
 * Emitted while the NFC read is in progress.
 */
public final class ReadingState extends UiStateBase {
    /** Progress percentage of the read. */
    public final int progressPercentage;
    /** String-resource id of the progress text. */
    public final int progressText;

    /**
     * @param progressPercentage progress percentage of the read
     * @param progressText       string-resource id of the progress text
     */
    public ReadingState(int progressPercentage, int progressText) {
        this.progressPercentage = progressPercentage;
        this.progressText = progressText;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReadingState)) return false;
        ReadingState o = (ReadingState) other;
        // Both ints must match, so the same percentage with the alternate text is a different
        // state.
        if (progressPercentage != o.progressPercentage) return false;
        return progressText == o.progressText;
    }

    /** {@inheritDoc} */
    @Override
    public final int hashCode() {
        // The hash uses the same two fields as equals, in field order.
        return Integer.hashCode(progressPercentage) * 31 + Integer.hashCode(progressText);
    }

    /** {@inheritDoc} */
    @Override
    public final String toString() {
        // progressText prints as the raw resource id number, not the string.
        return "Reading(progressPercentage=" + progressPercentage +
                ", progressText=" + progressText + ')';
    }
}
