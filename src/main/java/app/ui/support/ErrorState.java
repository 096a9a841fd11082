package app.ui.support;

/**
 * Base of the read errors the NFC read screen shows once (UiState.nfcReadError).
 */
public abstract class ErrorState {
}
