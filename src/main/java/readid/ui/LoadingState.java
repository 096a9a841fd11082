package readid.ui;

/**
 * The kind of flow the loading screen prepares.
 */
public enum LoadingState {
    VIZ,
    NFC
}
