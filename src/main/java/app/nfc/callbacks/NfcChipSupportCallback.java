package app.nfc.callbacks;

import async.ResumeHandle;

import checks.NullChecks;

import com.pelmelin.core.results.NFCChipSupport;
import com.pelmelin.core.utils.ChipUtils;

/**
 * Turns the ChipUtils callback into a resumption of the waiting caller.
 */
public final class NfcChipSupportCallback implements ChipUtils.ResultCallback {
    public final ResumeHandle continuation;

    public NfcChipSupportCallback(ResumeHandle continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(NFCChipSupport it) {
        // The result is checked for null before it reaches the continuation.
        NullChecks.checkParameter(it, "it");
        this.continuation.resume(it);
    }
}
