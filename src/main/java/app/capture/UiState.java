/*
 * Holds two immutable flags, loading and button-enabled, for the capture screen. The view model's
 * update methods read the current value, call copy with mask 1 to keep the loading flag and set
 * the button flag from their form check, then publish the new instance; equals and hashCode
 * compare both flags.
 */
package app.capture;

public final class UiState {

    public final boolean isLoading;
    public final boolean isButtonEnabled;

    public UiState() {
        this.isLoading = false;
        this.isButtonEnabled = false;
    }

    public UiState(boolean isLoading, boolean isButtonEnabled) {
        this.isLoading = isLoading;
        this.isButtonEnabled = isButtonEnabled;
    }

    /**
     * Copies the given state. Bit 1 of the mask keeps the loading flag, bit 2 keeps the button flag
     * instead of the given one.
     */
    public static UiState copy(UiState state, boolean isButtonEnabled, int mask) {
        // With bit 1 clear, loading becomes false rather than taking any input; e.g. mask 0 on
        // (true, true) with false gives (false, false), while mask 3 returns the same flags.
        boolean newIsLoading = (mask & 1) != 0 ? state.isLoading : false;
        boolean newIsButtonEnabled = (mask & 2) != 0 ? state.isButtonEnabled : isButtonEnabled;
        return new UiState(newIsLoading, newIsButtonEnabled);
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UiState)) return false;

        UiState that = (UiState) obj;

        if (this.isLoading != that.isLoading) return false;
        return this.isButtonEnabled == that.isButtonEnabled;
    }

    @Override public final int hashCode() {
        int result = java.lang.Boolean.hashCode(isLoading);
        result = 31 * result + java.lang.Boolean.hashCode(isButtonEnabled);
        return result;
    }

    @Override public final String toString() {
        return "UiState(isLoading=" + isLoading + ", isButtonEnabled=" + isButtonEnabled + ")";
    }
}
