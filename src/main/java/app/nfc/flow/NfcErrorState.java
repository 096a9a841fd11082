package app.nfc.flow;

import app.ui.support.UiStateBase;

/**
 * Reading failed; showDialog asks the screen to start reading again.
 */
public final class NfcErrorState extends UiStateBase {
    private final boolean showDialog;

    public NfcErrorState(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public final boolean getShowDialog() {
        return showDialog;
    }
}
