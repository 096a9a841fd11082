/*
 * Adapts the ChipUtils read-instruction callback for a suspending caller: the
 * DocNfcReadInstruction it receives resumes the stored continuation with that value.
 */
package app.nfc.callbacks;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import com.pelmelin.core.utils.ChipUtils;

import nl.galtatia.nfclocation.DocNfcReadInstruction;

public final class DocNfcReadInstructionCallback implements ChipUtils.DocNfcReadInstructionResultCallback {
    public final Continuation continuation;

    public DocNfcReadInstructionCallback(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResult(DocNfcReadInstruction it) {
        // A null instruction throws here instead of being passed on to the continuation.
        Intrinsics.checkNotNullParameter(it, "it");
        this.continuation.resumeWith(it);
    }
}
