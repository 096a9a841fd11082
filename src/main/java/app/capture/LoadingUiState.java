package app.capture;

/**
 * Whether a screen waits for background work.
 */
public final class LoadingUiState {

    public final boolean isLoading;

    public LoadingUiState(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
