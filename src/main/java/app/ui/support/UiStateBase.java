package app.ui.support;

/**
 * Base of the NFC read screen's process states (waiting, holding still, error, chip read).
 */
public abstract class UiStateBase {
}
