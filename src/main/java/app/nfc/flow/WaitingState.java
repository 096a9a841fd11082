/*
 * Waiting state that holds an instruction text id and flags for the help button, skipping and
 * coming from an error. It has value equality and a copy helper that keeps or replaces fields by
 * mask.
 */
package app.nfc.flow;

import app.ui.support.UiStateBase;


public final class WaitingState extends UiStateBase {
    public final boolean allowSkipReading;
    public final boolean fromError;
    public final int instructionText;
    public final boolean showHelpButton;

    public WaitingState(int instructionText, boolean showHelpButton, boolean allowSkipReading, boolean fromError) {
        this.instructionText = instructionText;
        this.showHelpButton = showHelpButton;
        this.allowSkipReading = allowSkipReading;
        this.fromError = fromError;
    }

    // Set bits in mask take the value from waitingState; showHelpButton is always taken from it
    public static WaitingState copy$default(WaitingState waitingState, int instructionText, boolean allowSkipReading, boolean fromError, int mask) {
        // Example: mask 9 (bits 1 and 8) keeps instructionText and fromError from waitingState and
        // takes allowSkipReading from the argument.
        if ((mask & 1) != 0) {
            instructionText = waitingState.instructionText;
        }
        // waitingState is dereferenced here whatever the mask, so a null waitingState throws
        // NullPointerException.
        boolean showHelpButton = waitingState.showHelpButton;
        if ((mask & 4) != 0) {
            allowSkipReading = waitingState.allowSkipReading;
        }
        if ((mask & 8) != 0) {
            fromError = waitingState.fromError;
        }
        return new WaitingState(instructionText, showHelpButton, allowSkipReading, fromError);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaitingState)) {
            return false;
        }
        WaitingState waitingState = (WaitingState) other;
        // All four fields, showHelpButton included, must match.
        return this.instructionText == waitingState.instructionText && this.showHelpButton == waitingState.showHelpButton && this.allowSkipReading == waitingState.allowSkipReading && this.fromError == waitingState.fromError;
    }

    @Override
    public final int hashCode() {
        // Computes ((instructionText * 31 + help) * 31 + skip) * 31 + fromError, with Boolean
        // hashes of 1231 for true and 1237 for false. For example, instructionText 0 with all
        // flags false gives 1237, then 39584, then 1228341.
        return Boolean.hashCode(this.fromError) + ((Integer.hashCode(this.instructionText) * 31 + Boolean.hashCode(this.showHelpButton)) * 31 + Boolean.hashCode(this.allowSkipReading)) * 31;
    }

    @Override
    public final String toString() {
        // The printed label is Waiting, not the class name.
        return "Waiting(instructionText=" + this.instructionText + ", showHelpButton=" + this.showHelpButton + ", allowSkipReading=" + this.allowSkipReading + ", fromError=" + this.fromError + ")";
    }
}
