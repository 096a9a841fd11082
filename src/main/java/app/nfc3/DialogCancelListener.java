/*
 * Restarts NFC reading on the held fragment whenever the dialog this listener is attached to is
 * cancelled.
 */
package app.nfc3;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final NfcReadFragment fragment;

    public DialogCancelListener(NfcReadFragment nfcReadFragment) {
        this.fragment = nfcReadFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.fragment.startReading();
    }
}
