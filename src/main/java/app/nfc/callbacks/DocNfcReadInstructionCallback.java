package app.nfc.callbacks;

import async.ResumeHandle;

import checks.NullChecks;

import com.pelmelin.core.utils.ChipUtils;

import nl.galtatia.nfclocation.DocNfcReadInstruction;

/**
 * Turns the ChipUtils read-instruction callback into a resumption of the waiting caller.
 */
public final class DocNfcReadInstructionCallback implements ChipUtils.DocNfcReadInstructionResultCallback {
    public final ResumeHandle continuation;

    public DocNfcReadInstructionCallback(ResumeHandle continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(DocNfcReadInstruction it) {
        NullChecks.checkParameter(it, "it");
        this.continuation.resume(it);
    }
}
